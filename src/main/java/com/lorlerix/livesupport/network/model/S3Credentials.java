/*
 * Groups the S3 settings delivered with credentials: a region, an identity pool id, and separate
 * upload bucket names and download endpoints for files and for videos. All six values are plain
 * strings with no checks applied.
 */
package com.lorlerix.livesupport.network.model;

public class S3Credentials {
	private String region;

	private String identitypoolid;

	private String uploadbucketname;

	private String downloadendpoint;

	private String videouploadbucketname;

	private String videodownloadendpoint;

	public String getRegion() {
		return region;
	}

	public String getIdentitypoolid() {
		return identitypoolid;
	}

	public String getUploadbucketname() {
		return uploadbucketname;
	}

	public String getDownloadendpoint() {
		return downloadendpoint;
	}

	public String getVideouploadbucketname() {
		return videouploadbucketname;
	}

	public String getVideodownloadendpoint() {
		return videodownloadendpoint;
	}
}
