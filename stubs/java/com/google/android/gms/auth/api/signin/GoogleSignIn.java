// Stand-in for Google Sign-In (play-services-auth), a sign-in service that is not rebuilt here.
// It returns the account that a setting gives it: the static fields below, which a test may set,
// or else the System properties "valrelix.signin.email" / "valrelix.signin.name"
// (optional "valrelix.signin.photo"). When no email is set, sign-in fails with ApiException,
// the failure path of the calling code.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.ArrayList;

public final class GoogleSignIn {

    /** Account a test sets; null falls back to the System properties. */
    public static String email;
    public static String name;
    public static String photoUrl;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The stub never reads the intent data, unlike the library, which takes the account from
        // the picker's result in it.
        String mail = email != null ? email : System.getProperty("valrelix.signin.email");
        if (mail == null || mail.trim().isEmpty()) {
            // 12501 = GoogleSignInStatusCodes.SIGN_IN_CANCELLED
            return Tasks.forException(new ApiException(new Status(12501, "no account set")));
        }
        String displayName = name != null ? name : System.getProperty("valrelix.signin.name", "");
        String photo = photoUrl != null ? photoUrl : System.getProperty("valrelix.signin.photo", "");
        String idToken;
        try {
            // The id token carries the identity, as a real token does; the Firebase stand-in reads it.
            idToken = new JSONObject().put("email", mail).put("name", displayName).put("photo", photo).toString();
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(3, mail, idToken, mail, displayName,
                Uri.parse(photo), null, Long.MAX_VALUE / 1000, mail, new ArrayList<Scope>(), null, null);
        return Tasks.forResult(account);
    }
}
