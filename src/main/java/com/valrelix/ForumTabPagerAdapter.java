/*
 * Supplies the forum's tab pages: a new ForumQuestionFragment, ForumFragment or ForumFragment2 for
 * positions 0, 1 and 2, with the page count fixed at construction.
 */
package com.valrelix;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ForumTabPagerAdapter extends FragmentStatePagerAdapter 
{
	int pageCount;
	
	public ForumTabPagerAdapter(FragmentManager fm,int pageCount) 
	{
		super(fm);
		this.pageCount=pageCount;
	}

	@Override
	public int getCount() 
	{
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) 
	{
		// Only positions 0 to 2 have fragments and any other position returns null, so pageCount
		// must stay at 3 or less.
		switch(position)
		{
			case 0:
			    // FragmentStatePagerAdapter can call getItem again for a page it destroyed, so
			    // each call builds a fresh fragment.
			    return new ForumQuestionFragment();
			case 1:
				return new ForumFragment();
			case 2:
				return new ForumFragment2();
		}
		return null;
	}
  
}
