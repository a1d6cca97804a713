/*
 * Moves the level pager when the seek bar changes. The bar is 1-based and pages are 0-based, so
 * value 3 selects page 2 and the views tagged with index 2. It also positions the tip arrow and
 * binds clicks for that page. Setting seekBarJumped makes the pager's next scroll callback skip
 * rebinding.
 */
package melneLor;

import model.discreteseekbar.DiscreteSeekBar;

class LevelSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {

    final QuizLevel level;

    LevelSeekBarListener(QuizLevel level) {
        this.level = level;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // With one level or none, seek bar changes are ignored.
        if (level.levels.size() > 1) {
            level.pager.setCurrentItem(value - 1);
            level.tipArrowView = level.pager.findViewWithTag("tipAroww" + (value - 1));
            level.levelView = level.pager.findViewWithTag("level" + (value - 1));
            level.positionTipArrow(level.tipArrowView, (value - 1));
            level.bindLevelClicks(level.levelView, (value - 1));
            level.seekBarJumped = true;
        }
    }
}
