/*
 * Starts QuizMainActivity for the tapped grid cell, always with GcmCategory 0. Cell 0 is the
 * placeholder demo entry and launches game type "G". Any other cell passes the game type of the
 * gameTypes entry at the same index.
 */
package melneLor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
   final QuizCategoryFragment owner;

   CategoryItemClickListener(QuizCategoryFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(position == 0) {
         Intent intent = new Intent(this.owner.getActivity(), QuizMainActivity.class);
         intent.putExtra("GcmCategory", 0);
         intent.putExtra("gameType", "G");
         this.owner.startActivity(intent);
      } else if(position >= 1) {
         Intent intent = new Intent(this.owner.getActivity(), QuizMainActivity.class);
         intent.putExtra("GcmCategory", 0);
         // The "" + prefix makes the extra a String whatever getGameType returns. A position past
         // the end of the list throws IndexOutOfBoundsException.
         intent.putExtra("gameType", "" + this.owner.gameTypes.get(position).getGameType());
         this.owner.startActivity(intent);
      }

   }
}
