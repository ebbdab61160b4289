/*
 * Gates sending SMS behind the SEND_SMS runtime permission for Main2Activity.
 * showSmsWithPermissionCheck calls showSms at once when the permission is held. Otherwise it
 * either gives the activity a request object for showing a rationale, or asks the system directly
 * with request code 0. The system's answer returns through onRequestPermissionsResult, which the
 * activity has to call itself, and ends in showSms, showDeniedForSms or showNeverAskForSms.
 */
package com.alronor.mystatus;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class Main2ActivityPermissionsDispatcher {

    private static final String[] PERMISSION_SHOWSMS = new String[]{android.Manifest.permission.SEND_SMS};

    /**
     * The same code is passed with every request and matched in the result switch, so both places
     * must keep it.
     */
    private static final int REQUEST_SHOWSMS = 0;

    
    private Main2ActivityPermissionsDispatcher() {
    }

	static void showSmsWithPermissionCheck(Main2Activity target) {
	    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSMS)) {
	    	target.showSms();
	    } else {
	        // True when the user has refused before without choosing not to be asked again; the
	        // activity decides when to call proceed or cancel.
	        if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSMS)) {
	        	target.showRationaleForSms(new Main2ActivityShowSmsPermissionRequest(target));
	        } else {
	            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSMS, REQUEST_SHOWSMS);
	        }
	    }
	}

	static void onRequestPermissionsResult(Main2Activity target, int requestCode, int[] grantResults) {
	    switch (requestCode) {
	    case REQUEST_SHOWSMS:
	        if (PermissionUtils.verifyPermissions(grantResults)) {
	        	target.showSms();
	        } else {
	            // After a refusal, a false rationale flag means the user chose not to be asked
	            // again, so the never-ask callback is used instead.
	            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSMS)) {
	                target.showNeverAskForSms();
	            } else {
	                target.showDeniedForSms();
	            }
	        }
	        break;
	    default:
	    	break;
	    }
	}
	
	private static final class Main2ActivityShowSmsPermissionRequest implements PermissionRequest {

		/**
		 * Weak, so a pending rationale request does not keep a finished activity alive; proceed
		 * and cancel then do nothing.
		 */
		private final WeakReference<Main2Activity> weakTarget;

		private Main2ActivityShowSmsPermissionRequest(Main2Activity target) {
			this.weakTarget = new WeakReference<Main2Activity>(target);
		}

		@Override
		public void proceed() {
			Main2Activity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_SHOWSMS, REQUEST_SHOWSMS);
		}

		@Override
		public void cancel() {
			Main2Activity target = weakTarget.get();
			if (target == null) return;
			target.showDeniedForSms();
		}
	}
}
