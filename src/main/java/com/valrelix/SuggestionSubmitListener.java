/*
 * Click handler for the suggestion form. It reads the four inputs into the UserSuggestion's
 * fields, trimmed, and submits only when the device is online and both name and message are
 * filled. A missing name or message gets a toast and an error on that field. When offline, a
 * custom toast with white text on dark gray is shown instead.
 */
package com.valrelix;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class SuggestionSubmitListener implements View.OnClickListener {
    final UserSuggestion userSuggestion;

    SuggestionSubmitListener(UserSuggestion userSuggestion) {
        this.userSuggestion = userSuggestion;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Trimming first means input made only of spaces counts as empty below; email and phone
        // are stored but not checked here.
        this.userSuggestion.userName = this.userSuggestion.nameInput.getText().toString().trim();
        this.userSuggestion.userEmail = this.userSuggestion.emailInput.getText().toString().trim();
        this.userSuggestion.userPhone = this.userSuggestion.phoneInput.getText().toString().trim();
        this.userSuggestion.userMessage = this.userSuggestion.messageInput.getText().toString().trim();
        if (this.userSuggestion.isNetworkConnected()) {
            if (!this.userSuggestion.userName.isEmpty() && !this.userSuggestion.userMessage.isEmpty()) {
                this.userSuggestion.submitForm();
            } else if (this.userSuggestion.userName.trim().isEmpty()) {
                Toast.makeText(this.userSuggestion.getApplicationContext(), " Give Your Name", Toast.LENGTH_LONG).show();
                this.userSuggestion.nameInput.setError("Field Empty");
            } else if (this.userSuggestion.userMessage.isEmpty()) {
                Toast.makeText(this.userSuggestion.getApplicationContext(), " Input your message", Toast.LENGTH_LONG).show();
                this.userSuggestion.messageInput.setError("Field Empty");
            } else {
                Toast.makeText(this.userSuggestion.getApplicationContext(), "Empty Data can't send", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast toast = new Toast(this.userSuggestion.getApplicationContext());
            TextView textView = new TextView(this.userSuggestion.getApplicationContext());
            textView.setBackgroundColor(Color.DKGRAY);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18.0f);
            // createFromAsset loads shrutiii.ttf from the app assets again on every offline click.
            textView.setTypeface(Typeface.createFromAsset(this.userSuggestion.getApplicationContext().getAssets(), "shrutiii.ttf"));
            textView.setPadding(10, 10, 10, 10);
            textView.setText(R.string.tos_NetNotConnect);
            toast.setView(textView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
