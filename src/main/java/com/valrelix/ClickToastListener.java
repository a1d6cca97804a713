/*
 * Shows a short toast reading "click method" over the given fragment's activity each time it is
 * invoked.
 */
package com.valrelix;

import android.widget.Toast;

class ClickToastListener implements ActionCallback {
		
		final ForumQuestionFragment fragment;
		
		ClickToastListener(ForumQuestionFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void invoke() {
			Toast.makeText(fragment.getActivity(), "click method", Toast.LENGTH_SHORT).show();
		}
		
	}
