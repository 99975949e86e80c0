/*
 * List adapter base that keeps its rows in one untyped list and calls notifyDataSetChanged after
 * every change, so the attached view redraws; subclasses must supply the row views.
 */
package com.melvovan.bases;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

abstract public class MyBaseAdapter extends BaseAdapter
{
	private List mObjects = new ArrayList();
	private Context mContext;

	public MyBaseAdapter(Context context)
	{
		mContext = context;
	}

	@Override
	public int getCount()
	{
		return mObjects.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mObjects.get(position);
	}

	/**
	 * Row ids are just positions, so they shift when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void add(Object object)
	{
		mObjects.add(object);
		notifyDataSetChanged();
	}

 	public <T> void addAll(ArrayList<T> objects)
	{
		mObjects.addAll(objects);
		notifyDataSetChanged();
	}

	public void addFirst(Object object)
	{
		mObjects.add(0, object);
		notifyDataSetChanged();
	}

	public void addLast(Object object)
	{
		mObjects.add(mObjects.size(), object);
		notifyDataSetChanged();
	}

	public void remove(Object object)
	{
		// Removes only the first element equal to the argument, as List.remove(Object) does.
		mObjects.remove(object);
		notifyDataSetChanged();
	}

	public void clear()
	{
		mObjects.clear();
		notifyDataSetChanged();
	}

	public boolean isContains(Object object)
	{
		return mObjects.contains(object);
	}

	/**
	 * Returns the live backing list, not a copy; changes made through it skip
	 * notifyDataSetChanged.
	 */
	public <T> ArrayList<T> getObjects()
	{
		return (ArrayList<T>) mObjects;
	}

	public <T> void sort(Comparator<T> comparator)
	{
		Collections.sort(mObjects, comparator);
		notifyDataSetChanged();
	}

	public Context getContext()
	{
		return mContext;
	}
}
