/*
 * Shows two fixed theme names in a list. onCreateView builds the name list and hands it to the
 * inner adapter, and the adapter reads that same list object for its count, items and row text.
 * Rows are recycled through a holder kept in each row view's tag, so the child views are looked up
 * only when a row is first inflated. Each row's text is filled in, and no handling of a row or
 * radio-button choice appears here.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerican.R;

import java.util.ArrayList;

public class Fragment_Change_Theme extends Fragment {

	TextView tv_modulename;
	ButtonAwesome tv_back;
	String theme;
	ListView lv_changetheme;
	ChangeThemeAdapter adapter;
	ArrayList<String> themelist;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_theme, container, false);
		themelist = new ArrayList<String>();
		tv_modulename=(TextView)view.findViewById(R.id.tv_modulename);
		tv_back=(ButtonAwesome)view.findViewById(R.id.tv_back);
		lv_changetheme=(ListView)view.findViewById(R.id.lv_changetheme);
		themelist.add("Black Theme");
		themelist.add("Blue Theme");
		// The adapter keeps a reference to this list, not a copy, so anything added to themelist
		// later changes what getCount reports once the list view is told to refresh.
		adapter=new ChangeThemeAdapter(getActivity(),themelist);
		lv_changetheme.setAdapter(adapter);
		return view;
		
	}
	
	public class ChangeThemeAdapter extends BaseAdapter {
		public final static String LOG_TAG = "BI::CA";
		private Context context;
		 ArrayList<String> themelist;

		/**
		 * ChangeThemeAdapter constructor
		 * 
		 * @param context
		 *            current context
		 * @param themelist
		 *            theme names
		 */
		public ChangeThemeAdapter(Context context, ArrayList<String> themelist ) {
			this.context = context;
			this.themelist=themelist;
		}

		public int getCount() {
			return this.themelist.size();
		}

		public String getItem(int position) {
			return this.themelist.get(position);
		}

		public long getItemId(int position) {
			// The row id is simply the position, so ids are 0 and 1 for the two themes.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View listview = convertView;			
			// This runs on every row bind and sets the window's soft input mode so the keyboard
			// stays hidden while the list is shown.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			LayoutInflater vi = (LayoutInflater)getActivity().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder =null;
			// A null convertView means no recycled row is available, so a new one is inflated and
			// its holder stored in the tag. Otherwise the holder saved on the recycled row is
			// reused, which avoids repeated findViewById calls.
			if (listview == null) 
			{
				holder = new ViewHolder();
				listview = vi.inflate(R.layout.listview_changetheme,
						parent, false);

				holder.tv_themes_details=(TextView)listview.findViewById(R.id.tv_themes_details);
				holder.rb_themes=(RadioButton)listview.findViewById(R.id.rb_themes);
				
				
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}
			
			try{
				
				// If this get fails, the exception is only printed, and a recycled row keeps
				// whatever text it showed before.
				holder.tv_themes_details.setText(themelist.get(position));
				
			}

			catch(Exception e)
			{
				e.printStackTrace();
			}
			return listview;
		}

		public class ViewHolder
		{
			public TextView tv_themes_details;
			public RadioButton rb_themes;
			
		}

	}



}
