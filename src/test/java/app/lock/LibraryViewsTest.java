/*
 * Checks the accessibility compat wrappers, the view compat helpers and the Ttf font views against
 * Robolectric's platform classes. Each wrapper must forward platform calls to the compat object or
 * callback it wraps, and each helper's answer must match what the platform view or record reports.
 * Tests are independent and share only the application context.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.accessibility.AccessibilityRecord;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridelio.datepassword.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

/** The accessibility wrappers, the view compat helpers and the font views. */
@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void nodeProviderCompatForwardsToOverrides() {
		final AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
		AccessibilityNodeProviderCompat compat = new AccessibilityNodeProviderCompat() {
			@Override
			public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int id) {
				// The overrides encode their inputs in their results. A node comes back only for
				// id 1, the list holds id copies, and performAction is true only when id equals
				// action.
				return id == 1 ? new AccessibilityNodeInfoCompat(node) : null;
			}

			@Override
			public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int id) {
				return Collections.nCopies(id, new AccessibilityNodeInfoCompat(node));
			}

			@Override
			public boolean performAction(int id, int action, Bundle arguments) {
				return id == action;
			}
		};
		// The platform object of this SDK, and the one API 16 to 18 build.
		AccessibilityNodeProvider[] providers = {(AccessibilityNodeProvider) compat.getObject(),
				(AccessibilityNodeProvider) new AccessibilityNodeProviderCompat.ProviderImplV16().createObject(compat)};
		for (AccessibilityNodeProvider provider : providers) {
			// The platform provider unwraps the compat result back to the same platform node.
			assertSame(node, provider.createAccessibilityNodeInfo(1));
			assertNull(provider.createAccessibilityNodeInfo(2));
			assertEquals(Arrays.asList(node, node), provider.findAccessibilityNodeInfosByText("t", 2));
			assertTrue(provider.performAction(4, 4, null));
			assertFalse(provider.performAction(4, 5, null));
		}
	}

	@Test
	public void delegateBridgeForwardsToCallback() {
		final List<String> calls = new ArrayList<>();
		AccessibilityDelegateCompat.AccessibilityDelegateCallback callback = (AccessibilityDelegateCompat.AccessibilityDelegateCallback) Proxy.newProxyInstance(
				AccessibilityDelegateCompat.AccessibilityDelegateCallback.class.getClassLoader(),
				new Class<?>[] {AccessibilityDelegateCompat.AccessibilityDelegateCallback.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});
		Object bridge = AccessibilityDelegateCompat.createBridge(callback);
		View.AccessibilityDelegate delegate = (View.AccessibilityDelegate) bridge;
		FrameLayout parent = new FrameLayout(context);
		View view = new View(context);
		AccessibilityEvent event = AccessibilityEvent.obtain();
		delegate.onInitializeAccessibilityEvent(view, event);
		delegate.sendAccessibilityEvent(view, AccessibilityEvent.TYPE_VIEW_FOCUSED);
		delegate.onPopulateAccessibilityEvent(view, event);
		assertNull(AccessibilityDelegateCompat.getNodeProvider(bridge, view));
		delegate.onInitializeAccessibilityNodeInfo(view, AccessibilityNodeInfo.obtain());
		delegate.sendAccessibilityEventUnchecked(view, event);
		assertTrue(delegate.onRequestSendAccessibilityEvent(parent, view, event));
		assertTrue(delegate.dispatchPopulateAccessibilityEvent(view, event));
		assertTrue(AccessibilityDelegateCompat.performAction(bridge, view, 1, null));
		// Each delegate or bridge call reached exactly one callback method. getNodeProvider maps
		// to getAccessibilityNodeProvider, and performAction to performAccessibilityAction.
		assertEquals(Arrays.asList("onInitializeAccessibilityEvent", "sendAccessibilityEvent", "onPopulateAccessibilityEvent",
				"getAccessibilityNodeProvider", "onInitializeAccessibilityNodeInfo", "sendAccessibilityEventUnchecked",
				"onRequestSendAccessibilityEvent", "dispatchPopulateAccessibilityEvent", "performAccessibilityAction"), calls);
	}

	@Test
	public void compatHelperSetsRecordFields() {
		AccessibilityRecord record = AccessibilityRecord.obtain();
		// Each setter writes through to the wrapped AccessibilityRecord, which the asserts below
		// read directly.
		CompatHelper helper = new CompatHelper(record);
		helper.setScrollable(true);
		helper.setFromIndex(3);
		helper.setToIndex(7);
		helper.setItemCount(5);
		assertTrue(record.isScrollable());
		assertEquals(3, record.getFromIndex());
		assertEquals(7, record.getToIndex());
		assertEquals(5, record.getItemCount());
	}

	@Test
	public void viewCompatHelpersAnswerForRealViews() {
		// Robolectric's EdgeEffect has no effect behaviour: a pull finishes it at once.
		EdgeEffectCompat edge = new EdgeEffectCompat(context);
		edge.setSize(100, 100);
		edge.onPull(0.5f);
		assertTrue(edge.isFinished());
		// Once finished, releasing and drawing have nothing to animate, so both report false.
		assertFalse(edge.onRelease());
		assertFalse(edge.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))));

		VelocityTracker tracker = VelocityTracker.obtain();
		for (int i = 0; i < 3; i++) {
			// Three events 10 ms apart, each moving 10 px along x, give 10 px per 10 ms. In units
			// of 1000 (per second) that is 1000 px/s, checked within 1.
			tracker.addMovement(MotionEvent.obtain(0, i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, i * 10, 0, 0));
		}
		tracker.computeCurrentVelocity(1000);
		assertEquals(1000f, VelocityCompat.getVelocity(tracker, 0), 1f);

		// From API 11 the slop is the paging touch slop.
		ViewConfiguration config = ViewConfiguration.get(context);
		assertEquals(config.getScaledPagingTouchSlop(), ViewConfigurationCompat.getScaledTouchSlop(config));

		View view = new View(context);
		view.setOverScrollMode(View.OVER_SCROLL_NEVER);
		assertEquals(View.OVER_SCROLL_NEVER, OverScrollHelper.getOverScrollMode(view));
		// The layer type set through the helper is the one the view reports.
		ViewHelper.setLayerType(view, View.LAYER_TYPE_SOFTWARE, null);
		assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
	}

	@Test
	public void fontViewsApplyTheirLayoutFont() {
		// Each of the four views reads the ttfName attribute. The Robolectric typeface records the
		// requested family name, which ends with the font file name.
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ttfName, "Champagne_Limousines_Bold.ttf").build();
		TextView[] views = {new TtfTextView(context, attrs), new TtfEditText(context, attrs), new TtfRadioButton(context, attrs),
				new TypefaceButton(context, attrs)};
		for (TextView view : views) {
			ShadowTypeface typeface = Shadow.extract(view.getTypeface());
			assertTrue(typeface.getFontDescription().getFamilyName().endsWith("Champagne_Limousines_Bold.ttf"));
		}
		// Without the attribute the default typeface stays.
		TextView plain = new TextView(context);
		assertEquals(plain.getTypeface(), new TtfTextView(context, Robolectric.buildAttributeSet().build()).getTypeface());
	}
}
