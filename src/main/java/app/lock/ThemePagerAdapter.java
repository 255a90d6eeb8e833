/*
 * Supplies a fixed count of eight pages, each a ThemePreviewFragment created for its position.
 */
package app.lock;

public final class ThemePagerAdapter extends FragmentPagerAdapterBase {

    private int pageCount;
    
    
	public ThemePagerAdapter(FragmentHost host) {
		super(host);
		pageCount = 8;
	}

	@Override
	public ThemePreviewFragment getFragment(int position) {
		return ThemePreviewFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return pageCount;
	}
}
