package com.torlarex.wpty.widgets.ui.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiInfo;
import unnamed.ImageLoader;
import unnamed.TableSpec;

/**
 * The face panel: each table's pages of faces, columnCount to a line, one cell a face with its icon and name, at least
 * the table's size high and as high as its name needs. A face is shown only when the filter lets it, and clicks reach
 * the listener only while faces are enabled.
 */
public class WastorFaceLayout extends LinearLayout {

    public interface FaceFilter {
        boolean canShow(String faceType, ImageView imageView, TextView textView, TextView descTextView);
    }

    public interface OnFaceClickListener {
        boolean onFaceClick(String faceType, EmojiInfo emojiInfo);
    }

    private FaceFilter faceFilter;
    private OnFaceClickListener faceClickListener;
    private boolean faceEnabled = true;

    public WastorFaceLayout(Context context) {
        this(context, null);
    }

    public WastorFaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFaceEnabled(boolean enabled) {
        faceEnabled = enabled;
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void setFaceFilter(FaceFilter filter) {
        faceFilter = filter;
    }

    public void setOnFaceClickListener(OnFaceClickListener listener) {
        faceClickListener = listener;
    }

    public void setFaces(ArrayList<TableSpec> tables) {
        removeAllViews();
        for (TableSpec table : tables) {
            for (List<EmojiInfo> row : table.rows) {
                LinearLayout line = null;
                for (EmojiInfo emoji : row) {
                    // A page's faces lie table.columnCount to a line (all in one line when it is 0).
                    if (line == null || line.getChildCount() == table.columnCount) {
                        line = new LinearLayout(getContext());
                        line.setWeightSum(table.columnCount);
                        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    View cell = createCell(table.label, emoji);
                    cell.setMinimumHeight(table.size);
                    line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                }
            }
        }
    }

    private View createCell(String faceType, EmojiInfo emoji) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(getContext());
        TextView name = new TextView(getContext());
        TextView desc = new TextView(getContext());
        name.setText(emoji.name);
        cell.addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        cell.addView(name);
        cell.addView(desc);
        ImageLoader.getInstance().load(emoji.iconUrl, image);
        if (faceFilter != null && !faceFilter.canShow(faceType, image, name, desc)) {
            cell.setVisibility(INVISIBLE);
        }
        cell.setOnClickListener(v -> {
            if (faceEnabled && faceClickListener != null) {
                faceClickListener.onFaceClick(faceType, emoji);
            }
        });
        return cell;
    }
}
