// Stand-in for Firebase Auth's user, a sign-in service that is not rebuilt here; see FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String email;
    private final String displayName;
    private final String photoUrl;

    FirebaseUser(String email, String displayName, String photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        // The stub returns the email as the uid, unlike Firebase, whose uid is a separate opaque
        // id.
        return email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return Uri.parse(photoUrl == null ? "" : photoUrl);
    }
}
