package com.valrelix;

import android.widget.Toast;

/**
 * Shows a fixed short toast through the fragment's host context when invoked.
 */
class ClickToastListener implements ActionCallback {
		
		final ForumQuestionFragment activity;
		
		ClickToastListener(ForumQuestionFragment activity) {
			this.activity = activity;
		}
		
		@Override
		public void invoke() {
			Toast.makeText(activity.getActivity(), "click method", Toast.LENGTH_SHORT).show();
		}
		
	}
