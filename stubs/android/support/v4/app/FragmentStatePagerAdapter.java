package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter: each live page is one fragment,
 * added to the pager when its page is instantiated and removed when it is destroyed. A fragment
 * that the framework restored after recreation is found again by its tag.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

	private final android.app.FragmentManager manager;
	private final SparseArray<Fragment> fragments = new SparseArray<>();

	public FragmentStatePagerAdapter(FragmentManager manager) {
		this.manager = manager.manager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (fragment == null) {
			String tag = "pager:" + container.getId() + ":" + position;
			fragment = (Fragment) manager.findFragmentByTag(tag);
			if (fragment == null) {
				fragment = getItem(position);
				manager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
			}
			fragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		// Keeps no saved state of the removed fragment, unlike the support library, which saves
		// that state for re-creation.
		manager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
