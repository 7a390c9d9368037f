/*
 * Lists topic names from the shared Connectme_Fragment.Arrayconnectme in a single-choice list and
 * reports the tapped topic's id and name to the host activity. onAttach requires that activity to
 * implement Connectme_listview_fragment_Listener. onCreateView walks every entry of the shared
 * list and, for each entry that has topics, sets a new adapter and click listener, so the last
 * entry with topics is the one shown.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm.calamerican.R;

import java.util.ArrayList;
import java.util.List;

public class Common_listview_fragment extends Fragment {

	TextView tv_headerdetail;
	ListView lv_common;	
	Connectme_listview_fragment_Listener mCallback;
	List<Connectme_topiclist_dataset> TopicList = new ArrayList<Connectme_topiclist_dataset>();
	private String[] topiclistarray;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Fails fast at attach time if the host activity cannot receive topic selections.
			mCallback = (Connectme_listview_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_commonlistview, container, false);				
		tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
		lv_common = (ListView) view.findViewById(R.id.lv_common);		
		

		// When the shared list is empty, the ListView gets no adapter and stays empty.
		if (Connectme_Fragment.Arrayconnectme.size() > 0) {

			for (int i = 0; i < Connectme_Fragment.Arrayconnectme.size(); i++) {

				TopicList = Connectme_Fragment.Arrayconnectme.get(i)
						.getTopicList();
				if (TopicList.size() > 0) {
					// Captures this entry's list for the click handler, so a tapped position maps
					// into the same list the adapter shows even after TopicList is reassigned.
					final List<Connectme_topiclist_dataset> shownTopics = TopicList;
					topiclistarray = new String[TopicList.size()];

					for (int j = 0; j < TopicList.size(); j++) {

						topiclistarray[j] = TopicList.get(j).getTopicName()
								.toString();

					}

					lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

					final ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
							getActivity(),
							android.R.layout.simple_list_item_single_choice,
							topiclistarray);
					lv_common.setAdapter(topicListAdapter);
					topicListAdapter.notifyDataSetChanged();
					AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long id) {

							// The topic id is parsed when tapped, so a non-numeric id throws
							// NumberFormatException at that point.
							int selectedTopicId = Integer
									.parseInt(shownTopics.get(position)
											.getTopicId());
							String selectedTopicData = shownTopics.get(position)
									.getTopicName();

							mCallback.onconnectme_topic_selected(
									selectedTopicId, selectedTopicData);

						}
					};
					lv_common.setOnItemClickListener(itemClickListener);
				}

			}

		}

		return view;
	}
	
	/**
	 * Implemented by the host activity to receive the selected topic's numeric id and name.
	 */
	public interface Connectme_listview_fragment_Listener {

		public void onconnectme_topic_selected(int startPos, String name);
	}

}
