/*
 * Opening-hours reply; the JSON key "openinghours" is mapped onto the camelCase field, which stays
 * null when the reply omits it.
 */
package com.lorlerix.livesupport.network.model.supportcase;

import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.network.model.OpeningHours;
import com.google.gson.annotations.SerializedName;

public class CheckOpeningHoursResponse extends LSTOMApiResponse {
	@SerializedName("openinghours")
	private OpeningHours openingHours;

	public OpeningHours getOpeningHours() {
		return openingHours;
	}
}
