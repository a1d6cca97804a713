package com.valrelix;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the "Field Empty" error on the name field once something is typed into it.
 */
class NameInputWatcher implements TextWatcher {
    final UserSuggestion userSuggestion;

    NameInputWatcher(UserSuggestion userSuggestion) {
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
            userSuggestion.nameInput.setError(null);
        }
    }
}
