/*
 * Copyright 2013 Google Inc.
 *
 * Licensed under the Apache License, Version 2.0 (the "License");
 * you may not use this file except in compliance with the License.
 * You may obtain a copy of the License at
 *
 *     http://www.apache.org/licenses/LICENSE-2.0
 *
 * Unless required by applicable law or agreed to in writing, software
 * distributed under the License is distributed on an "AS IS" BASIS,
 * WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.
 * See the License for the specific language governing permissions and
 * limitations under the License.
 */
package com.torlanix.sidebar;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.shop.SectionComparator;
import app.shop.SectionedAdapterObserver;

/**
 * 在側邊欄清單中插入區段標題 (Google I/O app 的 SimpleSectionedListAdapter).
 */
public class SimpleSectionedListAdapter extends BaseAdapter {
	private boolean valid = true;
	private int sectionResourceId;
	private LayoutInflater layoutInflater;
	private ListAdapter baseAdapter;
	public SparseArray<Section> sections = new SparseArray<Section>();

	public static class Section {
		/** 區段標題之後第一個項目在原清單中的位置 */
		public int position;
		/** 區段標題在加入標題後的清單中的位置 */
		public int sectionedPosition;
		public String title;

		public Section(int position, String title) {
			this.position = position;
			this.title = title;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Section)) {
				return false;
			}
			Section other = (Section) o;
			return position == other.position && (title == null ? other.title == null : title.equals(other.title));
		}

		@Override
		public int hashCode() {
			return 31 * position + (title == null ? 0 : title.hashCode());
		}
	}

	public SimpleSectionedListAdapter(Context context, int sectionResourceId, ListAdapter baseAdapter) {
		this.layoutInflater = LayoutInflater.from(context);
		this.sectionResourceId = sectionResourceId;
		this.baseAdapter = baseAdapter;
		this.baseAdapter.registerDataSetObserver(new SectionedAdapterObserver(this));
	}

	public static void setValid(SimpleSectionedListAdapter adapter, boolean valid) {
		adapter.valid = valid;
	}

	public static ListAdapter getBaseAdapter(SimpleSectionedListAdapter adapter) {
		return adapter.baseAdapter;
	}

	public void setSections(Section[] sections) {
		this.sections.clear();

		Arrays.sort(sections, new SectionComparator(this));

		int offset = 0; // offset positions for the headers we're adding
		for (Section section : sections) {
			section.sectionedPosition = section.position + offset;
			this.sections.append(section.sectionedPosition, section);
			++offset;
		}

		notifyDataSetChanged();
	}

	/**
	 * 移除在原清單位置 position 的區段標題.
	 */
	public void removeSection(int position) {
		ArrayList<Section> kept = new ArrayList<Section>();
		for (int i = 0; i < sections.size(); i++) {
			if (sections.valueAt(i).position != position) {
				kept.add(sections.valueAt(i));
			}
		}
		setSections(kept.toArray(new Section[kept.size()]));
	}

	public int sectionedPositionToPosition(int sectionedPosition) {
		if (isSectionHeaderPosition(sectionedPosition)) {
			return ListView.INVALID_POSITION;
		}

		int offset = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
				break;
			}
			--offset;
		}
		return sectionedPosition + offset;
	}

	public boolean isSectionHeaderPosition(int position) {
		return sections.get(position) != null;
	}

	@Override
	public int getCount() {
		return (valid ? baseAdapter.getCount() + sections.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return isSectionHeaderPosition(position)
				? sections.get(position)
				: baseAdapter.getItem(sectionedPositionToPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return isSectionHeaderPosition(position)
				? Integer.MAX_VALUE - sections.indexOfKey(position)
				: baseAdapter.getItemId(sectionedPositionToPosition(position));
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeaderPosition(position)
				? getViewTypeCount() - 1
				: baseAdapter.getItemViewType(sectionedPositionToPosition(position));
	}

	@Override
	public boolean isEnabled(int position) {
		// no section headers are clickable
		return isSectionHeaderPosition(position)
				? false
				: baseAdapter.isEnabled(sectionedPositionToPosition(position));
	}

	@Override
	public int getViewTypeCount() {
		return baseAdapter.getViewTypeCount() + 1; // the section headers
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return baseAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return baseAdapter.isEmpty();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeaderPosition(position)) {
			TextView view = (TextView) convertView;
			if (view == null) {
				view = (TextView) layoutInflater.inflate(sectionResourceId, parent, false);
			}
			view.setText(sections.get(position).title);
			return view;
		} else {
			return baseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
		}
	}
}
