// Stand-in for the generating tool's runtime: a list of rows of two lines and a bitmap, each holding a
// value; raises <event>_itemclick and <event>_itemlongclick (position, value).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> items = new ArrayList<>();
	private TwoLinesAndBitmapLayout twoLines;

	/** The look of every row: its height and the place, size and style of its labels and image. */
	public static class TwoLinesAndBitmapLayout {
		public final LabelWrapper Label = new LabelWrapper();
		public final LabelWrapper SecondLabel = new LabelWrapper();
		public final ImageViewWrapper ImageView = new ImageViewWrapper();
		private int itemHeight;

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[3];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object[] item = items.get(position);
			BALayout row = new BALayout(parent.getContext());
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, twoLines.itemHeight));
			row.addView(copy(twoLines.ImageView.getObject(), new ImageView(parent.getContext())), twoLines.ImageView.getObject().getLayoutParams());
			((ImageView) row.getChildAt(0)).setImageBitmap((Bitmap) item[2]);
			row.addView(copy(twoLines.Label.getObject(), new TextView(parent.getContext())), twoLines.Label.getObject().getLayoutParams());
			row.addView(copy(twoLines.SecondLabel.getObject(), new TextView(parent.getContext())), twoLines.SecondLabel.getObject().getLayoutParams());
			((TextView) row.getChildAt(1)).setText((CharSequence) item[0]);
			((TextView) row.getChildAt(2)).setText((CharSequence) item[1]);
			return row;
		}
	};

	private static View copy(View template, View v) {
		v.setVisibility(template.getVisibility());
		if (v instanceof TextView) {
			TextView t = (TextView) template, c = (TextView) v;
			c.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize());
			c.setTextColor(t.getCurrentTextColor());
			c.setSingleLine(t.isSingleLine());
			c.setGravity(t.getGravity());
		} else
			((ImageView) v).setScaleType(((ImageView) template).getScaleType());
		return v;
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		getObject().setAdapter(adapter);
		getObject().setOnItemClickListener((parent, view, position, id) -> ba.raiseEvent(this, eventName + "_itemclick", position, GetItem(position)));
		getObject().setOnItemLongClickListener((parent, view, position, id) -> {
			ba.raiseEvent(this, eventName + "_itemlongclick", position, GetItem(position));
			return true;
		});
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		if (twoLines == null) {
			android.content.Context c = getObject().getContext();
			twoLines = new TwoLinesAndBitmapLayout();
			twoLines.Label.setObject(new TextView(c));
			twoLines.SecondLabel.setObject(new TextView(c));
			twoLines.ImageView.setObject(new ImageView(c));
			twoLines.ImageView.setLeft(Common.DipToCurrent(5));
			twoLines.Label.setLeft(Common.DipToCurrent(50));
			twoLines.SecondLabel.setLeft(Common.DipToCurrent(50));
		}
		return twoLines;
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		getTwoLinesAndBitmap();
		items.add(new Object[] {text1, text2, bitmap, value});
		adapter.notifyDataSetChanged();
	}

	public Object GetItem(int index) {
		return items.get(index)[3];
	}

	public void RemoveAt(int index) {
		items.remove(index);
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public int getSize() {
		return items.size();
	}
}
