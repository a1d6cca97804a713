package com.valrelix;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the "Field Empty" error on the message field once something is typed into it.
 */
class MessageInputWatcher implements TextWatcher {
    final UserSuggestion userSuggestion;

    MessageInputWatcher(UserSuggestion userSuggestion) {
        this.userSuggestion = userSuggestion;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            userSuggestion.messageInput.setError(null);
        }
    }
}
