/*
 * Runs a two-step pattern setup. The user draws a pattern with at least the minimum number of
 * cells, then draws it again to confirm. The pattern view reports each finished gesture to
 * onPatternDetected, which advances the Stage. setStage updates the header text, whether input is
 * allowed and the view's display mode. On a match the pattern is saved, gestures are enabled, an
 * event is posted and the screen closes. Too-short or mismatched attempts are shown as wrong and
 * cleared after one second, unless the user starts drawing first. The stage and the first pattern
 * survive recreation through the saved instance state.
 */
package com.prinerex.ziyiapp.ui.me.patternlock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.event.MessageEvent;
import com.prinerex.ziyiapp.utils.AccessibilityUtils;
import com.prinerex.ziyiapp.utils.GestureUtils;
import com.prinerex.ziyiapp.utils.PatternUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.view.PatternView;

import java.util.ArrayList;
import java.util.List;

public class PatternLockActivity extends BaseActivity implements
        PatternView.OnPatternListener {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.pl_pattern)
    PatternView mPatternView;
    @Bind(R.id.pl_message_text)
    TextView mMessageText;
    /**
     * Set in onCreate from getMinPatternSize, which returns 4 here and can be overridden by a
     * subclass.
     */
    private int minPatternSize;

    // current pattern
    private List<PatternView.PatternCell> pattern;

    // current stage we are in
    private Stage stage;

    /**
     * A single shared instance, so removeCallbacks can cancel exactly the clear that
     * resetPatternDelayed posted.
     */
    private final Runnable clearPatternRunnable =
            new Runnable() {
                @Override
                public void run() {
                    mPatternView.clearPattern();
                }
            };

    private void setStage(Stage stage) {
        // The previous stage is kept only to decide whether the new message should be announced
        // for accessibility.
        final Stage previousStage = this.stage;
        this.stage = stage;

        // message on the top
        if (this.stage == Stage.DrawTooShort) {
            // The too-short message is a format string filled with minPatternSize; with the
            // default it reads with 4.
            mMessageText.setText(getString(this.stage.messageId, minPatternSize));
        } else {
            mMessageText.setText(this.stage.messageId);
        }

        // can't touch pattern during message display
        if (stage.patternEnabled) {
            mPatternView.enableInput();
        } else {
            mPatternView.disableInput();
        }

        switch (this.stage) {
            case Draw:
                mPatternView.clearPattern();
                break;
            case DrawTooShort:
                mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                resetPatternDelayed();
                break;
            case Confirm:
                mPatternView.clearPattern();
                break;
            case ConfirmWrong:
                mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                resetPatternDelayed();
                break;
            // The ConfirmSuccess case has no break, but it is the last case, so control falls out
            // of the switch; the screen is finished before the announcement below runs.
            case ConfirmSuccess:
                // This only sets the enabled flag; onPatternDetected saved the pattern itself just
                // before choosing this stage.
                GestureUtils.setGestureEnabled(this, true);
                RxBus.$().postEvent(new MessageEvent("已设置"));
                ToastUtils.showToast(this, "绘制成功");
                finish_Activity(this);
        }

        if (previousStage != this.stage) {
            AccessibilityUtils.announceText(mMessageText, mMessageText.getText());
        }
    }

    /**
     * Cancelling first leaves at most one clear pending, so each wrong attempt stays visible for a
     * full 1000 ms.
     */
    private void resetPatternDelayed() {
        // cancel anything waiting to clear the pattern
        mPatternView.removeCallbacks(clearPatternRunnable);

        // wait before clearing the pattern
        mPatternView.postDelayed(clearPatternRunnable, 1000);
    }

    @Override
    public void onPatternCleared() {
        // Clearing returns the view to Correct mode, so the next drawing is not shown in the wrong
        // style.
        mPatternView.removeCallbacks(clearPatternRunnable);
        mPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
    }

    @Override
    public void onPatternCellAdded(List<PatternView.PatternCell> pattern) {
    }

    @Override
    public void onPatternStart() {
        // A new gesture cancels any pending clear, so the delayed clear cannot wipe the pattern
        // being drawn.
        mPatternView.removeCallbacks(clearPatternRunnable);
    }

    @Override
    public void onPatternDetected(List<PatternView.PatternCell> pattern) {
        switch (stage) {
            case Draw:
            case DrawTooShort:
                // With a minimum of 4, a 3-cell pattern leads to DrawTooShort, while a 4-cell
                // pattern is stored and moves on to Confirm.
                if (pattern.size() < minPatternSize) {
                    setStage(Stage.DrawTooShort);
                } else {
                    // The list is copied so that later changes to the list passed in cannot alter
                    // the stored first pattern.
                    this.pattern = new ArrayList<PatternView.PatternCell>(pattern);
                    setStage(Stage.Confirm);
                }
                break;
            case Confirm:
            case ConfirmWrong:
                // List.equals compares cell by cell in order, so the same cells drawn in a
                // different order count as wrong.
                if (pattern.equals(this.pattern))
                {
                    GestureUtils.savePattern(pattern, this);
                    setStage(Stage.ConfirmSuccess);
                } else {
                    setStage(Stage.ConfirmWrong);
                }
                break;
            default:
                // Only ConfirmSuccess can reach this branch, and it disables input, so a detection
                // here means the stage is inconsistent.
                throw new IllegalStateException("Unexpected stage " + stage
                        + " when entering the pattern.");
        }
    }

    protected int getMinPatternSize() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pattern_lock;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(PatternLockActivity.this);
            }
        });
        mPatternView.setTactileFeedbackEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPatternView and mMessageText are used right after super.onCreate, so the base activity
        // must have inflated and bound the layout by then.
        minPatternSize = getMinPatternSize();

        mPatternView.setOnPatternListener(this);
        mMessageText.setText(R.string.pl_draw_pattern);

        if (savedInstanceState == null) {
            setStage(Stage.Draw);
        } else {
            final String pattern = savedInstanceState.getString("pattern");
            if (pattern != null) {
                this.pattern = PatternUtils.stringToPattern(pattern);
            }
            // The stage is restored by ordinal, so reordering the enum constants would change
            // which stage a saved state maps to.
            setStage(Stage.values()[savedInstanceState.getInt("stage")]);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pattern is saved only once a first drawing has been accepted; before that it is
        // still null.
        outState.putInt("stage", stage.ordinal());
        if (pattern != null) {
            outState.putString("pattern", PatternUtils.patternToString(pattern));
        }
    }

    /**
     * Keep track internally of where the user is in choosing a pattern.
     */
    private enum Stage {

        /**
         * Every stage except ConfirmSuccess leaves input enabled, and Confirm and ConfirmSuccess
         * share the same message.
         */
        Draw(R.string.pl_draw_pattern, true),
        DrawTooShort(R.string.pl_pattern_too_short, true),
        Confirm(R.string.pl_pattern_confirmed, true),
        ConfirmSuccess(R.string.pl_pattern_confirmed, false),
        ConfirmWrong(R.string.pl_wrong_pattern, true);

        /**
         * @param headerMessage  The message displayed at the top.
         * @param patternEnabled Whether the pattern widget is enabled.
         */
        Stage(int headerMessage, boolean patternEnabled) {
            this.messageId = headerMessage;
            this.patternEnabled = patternEnabled;
        }

        public final int messageId;
        public final boolean patternEnabled;
    }
}
