/*
 * Sends activation and expiry-check requests to a remote service and reports the outcome to a
 * delegate. StartActivation or CheckExpiredDate resets the shared ActivationInfo, stores the
 * device id, and runs an AsyncTask. Its background step posts task, deviceId and keyId to
 * ACTIVATION_URL, cuts the reply off after the closing xmlresponse tag, and counts any success
 * element as success. The expiry date is cut from the raw reply between the expiredDate tags. When
 * the task ends, onPostExecute sets the final flag and hands that same ActivationInfo object to
 * the delegate.
 */
package pth.rife.activation;

import android.os.AsyncTask;
import android.util.Log;

import bralelin.rifeold.MainActivity;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import pth.infinity.network.RequestMethod;
import pth.infinity.network.RestClient;
import pth.infinity.network.XmlUtil;

public class ActivationService {
	private static final String END_XML_RESPONSE = "</xmlresponse>";
	private static final String EXPIRED_DATE_RESPONSE_CLOSEDTAG = "</expiredDate>";
	private static final String EXPIRED_DATE_RESPONSE_OPENTAG = "<expiredDate>";
	private static final boolean LOG = true;

	public static final String ACTIVATION_URL = "http://activation.example/service/activate.php";

	public static final String SUCCESS_NODE = "success";
	public static final String ACTIVE_ACTION = "active";
	public static final String EXPIRED_ACTION = "checkExpired";

	private static final String TAG = MainActivity.class.getSimpleName();

	private IActivationServiceDelegate _activationDelegate;
	/**
	 * One instance is reused by every request, so a new call overwrites the object an earlier
	 * callback received.
	 */
	private ActivationInfo _activationInfo;

	public ActivationService(IActivationServiceDelegate activationDelegate) {
		_activationDelegate = activationDelegate;
	}

	/**
	 * Creates the info object once, then clears success, date and device id before each request;
	 * Action is not touched.
	 */
	public void InitActivationInfo() {
		if (_activationInfo == null)
			_activationInfo = new ActivationInfo();

		_activationInfo.IsSuccess = false;
		_activationInfo.ExpiredDate = null;
		_activationInfo.DeviceId = null;
	}

	public void StartActivation(String keyId, String deviceId) {
		InitActivationInfo();
		_activationInfo.DeviceId = deviceId;
		ActivationAsyncTask actTask = new ActivationAsyncTask();
		actTask.execute(ActivationService.ACTIVE_ACTION, keyId);
	}

	public void CheckExpiredDate(String deviceId) {
		InitActivationInfo();
		_activationInfo.DeviceId = deviceId;
		ActivationAsyncTask actTask = new ActivationAsyncTask();
		// The device id also fills the keyId parameter for this task.
		actTask.execute(ActivationService.EXPIRED_ACTION, deviceId);
	}

	private class ActivationAsyncTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			boolean result = false;

			String task = params[0];
			String keyId = params[1];

			String response = callService(task,
					_activationInfo.DeviceId, keyId);

			try {
				// callService returns an empty string on failure, which lacks the end tag, so the
				// result stays false.
				if (response
						.contains(ActivationService.END_XML_RESPONSE)) {
					// keep everything up to and including the closing xmlresponse tag (14 chars)
					String xmResponse = response.substring(
							0,
							response.indexOf(ActivationService.END_XML_RESPONSE)
									+ 14);

					result = isSuccessfullyActivated(xmResponse);
					_activationInfo.IsSuccess = result;

					// The date is taken from the untrimmed response, so a reply containing
					// <expiredDate>X</expiredDate> yields X.
					if (response.indexOf(ActivationService.EXPIRED_DATE_RESPONSE_CLOSEDTAG) > 0) {
						String dateStartTag = ActivationService.EXPIRED_DATE_RESPONSE_OPENTAG;
						String dateEndTag = ActivationService.EXPIRED_DATE_RESPONSE_CLOSEDTAG;

						String expiredDate = response.substring(
								response.indexOf(dateStartTag)
										+ dateStartTag.length(),
								response.indexOf(dateEndTag));
						_activationInfo.ExpiredDate = expiredDate;
					}
					
				}
			} catch (Exception ex) {
				// Any failure while parsing is logged, and the flag keeps whatever value was
				// already set.
				Log.e(TAG, ex.getMessage(), ex);
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread after doInBackground and copies its result into IsSuccess
			// before the delegate is notified.
			_activationInfo.IsSuccess = result;
			if (_activationDelegate != null) {
				_activationDelegate.ProcessCompleted(_activationInfo);
			}
		}
	}

	private String callService(String actionName, String deviceId, String keyId) {
		String result = "";
		try {
			_activationInfo.DeviceId = deviceId;
			String url = ActivationService.ACTIVATION_URL;

			// LOG is a compile-time true, so the URL, device id and full response are always
			// written to the debug log.
			if (ActivationService.LOG) {
				Log.d(TAG, "Activation URL: " + url);
				Log.d(TAG, "deviceId: " + deviceId);
				Log.d(TAG, "Task: " + actionName);
			}

			RestClient client = new RestClient(url);
			client.AddParam("task", actionName);
			client.AddParam("deviceId", deviceId);
			client.AddParam("keyId", keyId);
			client.Execute(RequestMethod.POST);

			result = client.getResponse();

			if (ActivationService.LOG)
				Log.d(TAG, "Response: " + result);
		} catch (Exception ex) {
			// Network or client errors are logged and leave the empty string as the result.
			Log.e(TAG, ex.getMessage(), ex);
		}
		return result;
	}

	private boolean isSuccessfullyActivated(String xmlResponse) {
		boolean result = false;
		Document doc = XmlUtil.XMLfromString(xmlResponse);
		if (doc != null) {
			NodeList nodeList = doc
					.getElementsByTagName(ActivationService.SUCCESS_NODE);
			// Only the presence of an element named success matters; its content is not read.
			if (nodeList != null && nodeList.getLength() > 0) {
				result = true;
			}
		}

		return result;
	}
}
