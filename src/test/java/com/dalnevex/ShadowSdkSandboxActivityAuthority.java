/*
 * Shadows a hidden platform class so its check always answers false, and never looks at the
 * context it is given.
 */
package com.dalnevex;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** At SDK 35 LocalActivityManager asks this hidden class with a null context; the tab host needs a plain "no". */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// No intent is ever treated as a sandbox activity, so the tab host starts its activities
		// the ordinary way.
		return false;
	}
}
