package melneLor;

import androidx.viewpager.widget.ViewPager;

/**
 * Syncs the seek bar, tip arrow and level clicks as the pager scrolls. Page positions are 0-based
 * and seek values are 1-based.
 */
class LevelPageChangeListener implements ViewPager.OnPageChangeListener {

    final QuizLevel level;

    LevelPageChangeListener(QuizLevel level) {
        this.level = level;
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Skipped once after a seek-bar jump, which has already positioned the arrow and bound the
        // clicks; the flag is cleared here so later scrolls bind again.
        if (!level.seekBarJumped) {
            // Positions past the last level have no tagged views to bind.
            if (position < level.levels.size()) {
                level.tempSeekBar.setProgress(position + 1);
                level.tipArrowView = level.pager.findViewWithTag("tipAroww" + (position));
                level.levelView = level.pager.findViewWithTag("level" + (position));
                level.positionTipArrow(level.tipArrowView, (position));
                level.bindLevelClicks(level.levelView, (position));
                level.tempSeekBar.setProgress(position + 1);
            }
        }
        level.seekBarJumped = false;
        // Always leaves the seek bar on the current page; for example, page 0 shows 1.
        level.tempSeekBar.setProgress(level.pager.getCurrentItem() + 1);
    }
}
