/*
 * 3x3 gesture lock built around two structures that are always updated together: mPattern, the
 * ordered dots drawn so far, and mPatternDrawLookup, the same dots as a grid for quick membership
 * checks. onTouchEvent maps touches to dots with hitCell and grows the pattern with addCell, which
 * also adds a skipped middle dot. onDraw paints lines and dots from both structures. The pattern
 * is saved as a digit string and rebuilt on restore.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ui.widget.helpers.LockPatternSavedStateCreator;

/**
 * 3x3 gesture lock: the user joins dots with one stroke; the listener hears the start, each dot
 * added, the finished pattern and the clearing. A pattern is written as the dots' indexes
 * (row * 3 + column) in drawing order, see {@link #patternToString}.
 */
public class LockPatternView extends View {
    public static final int SIZE = 3;

    /**
     * One dot of the grid.
     */
    public static final class Cell {
        /**
         * Cells are created once per grid position and shared, so Cell.of always returns the same
         * object for a position and identity comparison works.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int i = 0; i < SIZE; i++) {
                for (int j = 0; j < SIZE; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Out-of-range coordinates throw rather than returning null.
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
                throw new IllegalArgumentException("row and column must be in 0.." + (SIZE - 1));
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getIndex() {
            // Example: row 2, column 1 gives index 7; indexes run 0 to 8.
            return row * SIZE + column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * How the drawn pattern is shown: as drawn, animated, or marked wrong.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    public OnPatternListener mOnPatternListener;
    /**
     * Holds at most SIZE * SIZE cells, since a dot already marked in mPatternDrawLookup is never
     * added again.
     */
    public final ArrayList<Cell> mPattern = new ArrayList<>(SIZE * SIZE);
    public final boolean[][] mPatternDrawLookup = new boolean[SIZE][SIZE];
    public DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    public boolean mInputEnabled = true;
    public boolean mPatternInProgress = false;
    /**
     * Last touch point, used to draw the trailing line from the last dot to the finger while
     * mPatternInProgress is true.
     */
    public float mInProgressX = -1;
    public float mInProgressY = -1;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        // Each index is a single digit, so the string has one character per cell; the top row
        // drawn left to right gives "012".
        StringBuilder sb = new StringBuilder(pattern.size());
        for (Cell cell : pattern) {
            sb.append(cell.getIndex());
        }
        return sb.toString();
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mPatternDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                mPatternDrawLookup[i][j] = false;
            }
        }
        // Clearing also resets the display mode to Correct, so a Wrong marking does not outlast
        // its pattern.
        mPatternDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    public void disableInput() {
        mInputEnabled = false;
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    public List<Cell> getPattern() {
        // Returns a copy, so callers cannot change the view's own list.
        return new ArrayList<>(mPattern);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /**
     * The dot under the point, when the point is within the inner 70% of the dot's square.
     */
    private Cell hitCell(float x, float y) {
        float w = cellWidth();
        float h = cellHeight();
        // Before layout the size is zero, so no dot can be hit.
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Example: a 300 px width with no padding gives w = 100. x = 160 falls in column 1, whose
        // centre is 150 with radius 35, and 10 ≤ 35, so it hits; x = 190 misses. A slightly
        // negative x truncates to column 0 but then fails the distance check.
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return null;
        }
        float radius = Math.min(w, h) * 0.35f;
        if (Math.abs(x - centerX(column)) > radius || Math.abs(y - centerY(row)) > radius) {
            return null;
        }
        return Cell.of(row, column);
    }

    private void addCell(Cell cell) {
        // A dot passed over between the last one and this one (on a straight line) is added first.
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // Both deltas being 0 or ±2 means the two dots are two apart in a straight line. From
            // (0,0) to (2,2), (1,1) is added first; from (0,0) to (2,1), nothing extra is added.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                // A middle dot that is already drawn is not added twice.
                if (!mPatternDrawLookup[middle.row][middle.column]) {
                    mPatternDrawLookup[middle.row][middle.column] = true;
                    mPattern.add(middle);
                }
            }
        }
        mPatternDrawLookup[cell.row][cell.column] = true;
        mPattern.add(cell);
        if (mOnPatternListener != null) {
            // The listener gets a copy of the pattern, so it cannot change the view's list.
            mOnPatternListener.onPatternCellAdded(new ArrayList<>(mPattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while input is disabled lets the touch pass on to other views.
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty pattern. Returning true claims the gesture,
                // so the later MOVE and UP events arrive here.
                clearPattern();
                mPatternInProgress = true;
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternStart();
                }
                Cell first = hitCell(x, y);
                if (first != null) {
                    addCell(first);
                }
                mInProgressX = x;
                mInProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                Cell cell = hitCell(x, y);
                // Dots already in the pattern are skipped, so passing back over one adds nothing.
                if (cell != null && !mPatternDrawLookup[cell.row][cell.column]) {
                    addCell(cell);
                }
                mInProgressX = x;
                mInProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mPatternInProgress = false;
                // A gesture that hit no dot is reported as cleared, not detected. The display mode
                // is left as it is for the listener to set.
                if (mPattern.isEmpty()) {
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternCleared();
                    }
                } else if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the pattern entirely.
                mPatternInProgress = false;
                clearPattern();
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Wrong mode uses one colour; Correct and Animate share the other.
        int color = mPatternDisplayMode == DisplayMode.Wrong ? Color.rgb(0xF0, 0x4B, 0x4B) : Color.rgb(0x2D, 0x8C, 0xF0);
        // The dot radius is 12% of the smaller cell side, and the line width is half that: 100 px
        // cells give 12 px dots and 6 px lines.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.12f;
        mPathPaint.setColor(color);
        mPathPaint.setStrokeWidth(radius / 2f);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), mPathPaint);
        }
        if (mPatternInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mInProgressX, mInProgressY, mPathPaint);
        }
        // Dots are drawn after the lines so they sit on top. Dots in the pattern take the mode
        // colour, and the rest are grey.
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                mDotPaint.setColor(mPatternDrawLookup[i][j] ? color : Color.rgb(0xCC, 0xCC, 0xCC));
                canvas.drawCircle(centerX(j), centerY(i), radius, mDotPaint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The display mode is saved as its ordinal, so reordering DisplayMode would change what a
        // saved state restores to.
        return new SavedState(superState, patternToString(mPattern), mPatternDisplayMode.ordinal(),
                mInputEnabled);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        clearPattern();
        String serialized = ss.getSerializedPattern();
        if (serialized != null) {
            for (int i = 0; i < serialized.length(); i++) {
                // Each character is turned back into an index and a cell: '7' gives index 7, row 7
                // / 3 = 2 and column 7 % 3 = 1. The pattern is rebuilt without calling the
                // listener.
                int index = serialized.charAt(i) - '0';
                Cell cell = Cell.of(index / SIZE, index % SIZE);
                mPatternDrawLookup[cell.row][cell.column] = true;
                mPattern.add(cell);
            }
        }
        mPatternDisplayMode = DisplayMode.values()[ss.getDisplayMode()];
        mInputEnabled = ss.isInputEnabled();
    }

    /**
     * The drawn pattern, display mode and input state kept across recreation.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new LockPatternSavedStateCreator();

        private final String mSerializedPattern;
        private final int mDisplayMode;
        private final boolean mInputEnabled;

        SavedState(Parcelable superState, String serializedPattern, int displayMode, boolean inputEnabled) {
            super(superState);
            mSerializedPattern = serializedPattern;
            mDisplayMode = displayMode;
            mInputEnabled = inputEnabled;
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Fields are read in the same order writeToParcel writes them, with the boolean stored
            // as 1 or 0.
            mSerializedPattern = in.readString();
            mDisplayMode = in.readInt();
            mInputEnabled = in.readInt() != 0;
        }

        public String getSerializedPattern() {
            return mSerializedPattern;
        }

        public int getDisplayMode() {
            return mDisplayMode;
        }

        public boolean isInputEnabled() {
            return mInputEnabled;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mSerializedPattern);
            dest.writeInt(mDisplayMode);
            dest.writeInt(mInputEnabled ? 1 : 0);
        }
    }
}
