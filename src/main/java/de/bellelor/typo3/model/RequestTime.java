package de.bellelor.typo3.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * ORMLite entity: when a request was last made. The key is "requestkey-type", one row per request.
 */
public class RequestTime {

	@DatabaseField(id = true)
	String requestKey;

	@DatabaseField
	String requestType;

	@DatabaseField
	Date requestTime;

	/**
	 * Needed by ORMLite to create instances when reading rows.
	 */
	public RequestTime() {
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}
}
