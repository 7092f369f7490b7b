/*
 * Uploads image or video files for a support case, reporting back through AwsCallback.
 */
package com.lorlerix.livesupport.network.aws;

import java.io.File;

public interface AwsInterface {

    void uploadImageItem(long supportCaseId, String fileDescription, File fileToUpload, AwsCallback callback);

    void uploadVideoItem(long supportCaseId, String fileDescription, File fileToUpload, AwsCallback callback);
}
