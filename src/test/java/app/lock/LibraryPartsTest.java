/*
 * Checks the small library classes of app.lock under Robolectric. It compares ArrayMap with
 * HashMap, round-trips AdSize and ActivityRecognitionResult through parcels, and checks that
 * DetectedActivity.CREATOR rejects malformed layouts with BaseFragment.ParcelOverreadException. It
 * also calls the AdvertisingIdService stub through its proxy, binds BinderConnection, wraps a
 * ParcelableCompat creator and exercises the small helpers. The parcel helpers rewind to position
 * 0 after writing, so each reader starts at the first written value. Tests share only the
 * application context.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.bridelio.datepassword.MainActivity;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ArrayMap, the parcel creators, AdvertisingIdService, BinderConnection and the small public calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void arrayMapWorksAsAMap() {
		ArrayMap<String, Integer> map = new ArrayMap<>();
		// "Aa" and "BB" share a hash code; null has the hash 0.
		for (String key : new String[] {"Aa", "BB", null, "c", "d", "e"}) {
			// Each value is the map's size at insertion, so values 0 to 5 record the insertion
			// order. put returns null because every key is new.
			assertNull(map.put(key, map.size()));
		}
		Map<String, Integer> more = new HashMap<>();
		for (int i = 0; i < 10; i++) {
			more.put("k" + i, i);
		}
		more.put("c", 30);
		// Adds ten new "k" keys and overwrites "c", so the size goes from 6 to 16, and "c" now
		// maps to 30.
		map.putAll(more);
		assertEquals(16, map.size());
		assertEquals(Integer.valueOf(1), map.get("BB"));
		assertEquals(Integer.valueOf(2), map.get(null));
		assertEquals(Integer.valueOf(30), map.get("c"));
		assertEquals(Integer.valueOf(0), map.remove("Aa"));
		// A second remove of the same key finds nothing and returns null.
		assertNull(map.remove("Aa"));
		assertFalse(map.containsKey("Aa"));
		assertTrue(map.containsValue(30));
		Map<String, Integer> copy = new HashMap<>(map);
		// Equality is checked in both directions, plus the hash code, as the Map contract requires
		// between unrelated implementations.
		assertEquals(copy, map);
		assertEquals(map, copy);
		assertEquals(copy.hashCode(), map.hashCode());

		// Removes the ten "k" entries through the iterator and adds 100 to the rest. The five left
		// are BB=101, null=102, c=130, d=104 and e=105, since "Aa" was removed earlier.
		for (Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Integer> entry = it.next();
			if (entry.getKey() != null && entry.getKey().startsWith("k")) {
				it.remove();
			} else {
				entry.setValue(entry.getValue() + 100);
			}
		}
		assertEquals(5, map.size());
		assertEquals(Integer.valueOf(101), map.get("BB"));
		// keySet returns the same view object on every call.
		assertSame(map.keySet(), map.keySet());
		assertTrue(map.keySet().remove("BB"));
		assertTrue(map.keySet().contains(null));
		// Removing by value through values() drops "c". After "BB" went through keySet(), null, d
		// and e remain, read in that order.
		assertTrue(map.values().remove(130));
		assertEquals(Arrays.asList(102, 104, 105), new ArrayList<>(map.values()));
		assertFalse(map.equals(copy));
		// Clearing the values view empties the map itself.
		map.values().clear();
		assertTrue(map.isEmpty());
	}

	@Test
	public void arrayMapIteratorRejectsMisuse() {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("a", "1");
		Iterator<String> it = map.keySet().iterator();
		try {
			// remove before any next() has no current entry, so it must throw
			// IllegalStateException.
			it.remove();
			fail();
		} catch (IllegalStateException expected) {
		}
		it.next();
		try {
			// The map holds one key, so a second next() runs past the end.
			it.next();
			fail();
		} catch (NoSuchElementException expected) {
		}
	}

	private static Parcel rewound(Parcelable item) {
		Parcel parcel = Parcel.obtain();
		item.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return parcel;
	}

	@Test
	public void parcelRoundTrips() {
		// The constructor arguments map to version 3, name, width 320, height 50, visible false,
		// gravity 17, padding 4, and a child array. The children hold a default AdSize and a null.
		AdSize size = new AdSize(3, "banner", 320, 50, false, 17, 4, new AdSize[] {new AdSize(), null});
		AdSize read = (AdSize) AdSize.CREATOR.createFromParcel(rewound(size));
		assertEquals("banner", read.name);
		assertEquals(Arrays.asList(3, 320, 50, 17, 4), Arrays.asList(read.version, read.width, read.height, read.gravity, read.padding));
		assertFalse(read.visible);
		assertEquals(2, read.children.length);
		// A default AdSize reads back as "interstitial_mb" and visible. The null child stays null,
		// and a null name round-trips as null.
		assertEquals("interstitial_mb", read.children[0].name);
		assertTrue(read.children[0].visible);
		assertNull(read.children[1]);
		assertNull(((AdSize) AdSize.CREATOR.createFromParcel(rewound(new AdSize(1, null, 0, 0, true, 0, 0, null)))).name);

		// Types above 6 print as 4.
		List<DetectedActivity> activities = Arrays.asList(new DetectedActivity(1, 3, 80), new DetectedActivity(1, 9, 20));
		Parcel parcel = Parcel.obtain();
		// writeResult is static and writes the layout that the creator reads back, including both
		// time values.
		ActivityRecognitionResultCreator.writeResult(new ActivityRecognitionResult(1, activities, 1234L, 99L), parcel);
		parcel.setDataPosition(0);
		ActivityRecognitionResult result = (ActivityRecognitionResult) new ActivityRecognitionResultCreator().createFromParcel(parcel);
		assertEquals("[DetectedActivity [type=3, confidence=80], DetectedActivity [type=4, confidence=20]]", result.probableActivities.toString());
		assertEquals(1234L, result.timeMillis);
		assertEquals(99L, result.elapsedRealtimeMillis);
		// Each DetectedActivity keeps the version it was built with, here 1.
		assertEquals(1, ((DetectedActivity) result.probableActivities.get(0)).mVersion);
	}

	/**
	 * Writes the ints in the given order and rewinds, so the tests can lay out a parcel by hand.
	 */
	private static Parcel parcelOf(int... ints) {
		Parcel parcel = Parcel.obtain();
		for (int i : ints) {
			parcel.writeInt(i);
		}
		parcel.setDataPosition(0);
		return parcel;
	}

	private static void assertOverread(Parcel parcel) {
		try {
			DetectedActivity.CREATOR.createFromParcel(parcel);
			fail();
		} catch (BaseFragment.ParcelOverreadException expected) {
		}
	}

	@Test
	public void parcelLayoutErrors() {
		// An unknown field 99 of 8 bytes is skipped; confidence (2) still reads.
		DetectedActivity activity = DetectedActivity.CREATOR.createFromParcel(
				parcelOf(0xffff4f45, 20, 0x80063, 7, 7, 0x40002, 55));
		// The 20 after the leading int covers exactly the five ints that follow. Field 99 is
		// skipped, and type, which is absent, keeps its default 0.
		assertEquals("DetectedActivity [type=0, confidence=55]", activity.toString());
		// Field 1 claims 8 bytes where 4 are fixed.
		assertOverread(parcelOf(0xffff4f45, 12, 0x80001, 1, 1));
		// Not an object header.
		assertOverread(parcelOf(0xffff1234, 0));
		// The object claims more bytes than the parcel holds.
		assertOverread(parcelOf(0xffff4f45, 40, 0x40001, 1));
		// The unknown field's size runs past the object's end.
		assertOverread(parcelOf(0xffff4f45, 8, 0xffff0063, 8, 0, 0));
	}

	@Test
	public void advertisingIdProxyReachesStub() throws Exception {
		final String[] optOut = new String[1];
		// Each override derives its answer from its arguments, so the test can confirm they
		// crossed the binder. isTrackingEnabled negates its argument, so both boolean values are
		// checked.
		AdvertisingIdService.AdvertisingIdServiceStub stub = new AdvertisingIdService.AdvertisingIdServiceStub() {
			@Override
			public IBinder asBinder() {
				return this;
			}

			@Override
			public String getId() {
				return "id-1";
			}

			@Override
			public String getIdForKey(String key) {
				return "id-" + key;
			}

			@Override
			public boolean isTrackingEnabled(boolean hint) {
				return !hint;
			}

			@Override
			public void setOptOut(String key, boolean out) {
				optOut[0] = key + out;
			}
		};
		AdvertisingIdService proxy = AdvertisingIdService.AdvertisingIdServiceStub.asInterface(stub);
		// asInterface returns the proxy even for this local stub, so every call below is
		// marshalled through transact to the stub.
		assertTrue(proxy instanceof AdvertisingIdService.AdvertisingIdServiceStub.AdvertisingIdServiceProxy);
		assertEquals("id-1", proxy.getId());
		assertEquals("id-x", proxy.getIdForKey("x"));
		assertTrue(proxy.isTrackingEnabled(false));
		assertFalse(proxy.isTrackingEnabled(true));
		proxy.setOptOut("k", true);
		assertEquals("ktrue", optOut[0]);
		assertNull(AdvertisingIdService.AdvertisingIdServiceStub.asInterface(null));

		// A caller of another interface is refused; unknown codes are not handled.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		// The wrong interface token makes the stub write a SecurityException into the reply
		// instead of throwing. readException rethrows it.
		data.writeInterfaceToken("other");
		stub.transact(1, data, reply, 0);
		try {
			reply.readException();
			fail();
		} catch (SecurityException expected) {
		}
		// Code 77 is not handled, so transact returns false.
		assertFalse(stub.transact(77, Parcel.obtain(), Parcel.obtain(), 0));
	}

	@Test
	public void binderConnectionAndParcelableCompat() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app, "app.lock.Remote");
		Binder binder = new Binder();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, "app.lock.Remote"), binder);
		BinderConnection connection = new BinderConnection();
		assertTrue(app.bindService(intent, connection, Context.BIND_AUTO_CREATE));
		// Idling the main looper delivers onServiceConnected. The connection queues the binder,
		// and poll waits up to one second for it.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(binder, connection.binders.poll(1, TimeUnit.SECONDS));

		// The slot starts non-null, so assertNull proves that createFromParcel without a loader
		// passed null to the ParcelCreator.
		final ClassLoader[] loaders = {getClass().getClassLoader()};
		Parcelable.Creator<String> creator = ParcelableCompat.newCreator(new ParcelCreator<String>() {
			@Override
			public String createFromParcel(Parcel source, ClassLoader loader) {
				loaders[0] = loader;
				return source.readString();
			}

			@Override
			public String[] newArray(int size) {
				return new String[size];
			}
		});
		Parcel parcel = Parcel.obtain();
		parcel.writeString("s");
		parcel.setDataPosition(0);
		assertEquals("s", creator.createFromParcel(parcel));
		assertNull(loaders[0]);
		assertEquals(3, creator.newArray(3).length);
	}

	@Test
	public void smallPublicCalls() {
		assertFalse(BannerSize.SIZE_468X60.equals(BannerSize.SIZE_728X90));
		assertFalse(BannerSize.SIZE_300X250.equals("300x250"));
		assertEquals("300x250", BannerSize.SIZE_300X250.toString());
		// BannerSize hashes like a Dimensions with the same width and height.
		assertEquals(new Dimensions(320, 50).hashCode(), BannerSize.SIZE_320X50.hashCode());

		DisplayMetrics metrics = new DisplayMetrics();
		metrics.density = 3;
		// Each pair holds a screen height in pixels and the ad height that getAdHeight must return
		// at density 3.
		int[][] heightsToAd = {{1200, 96}, {1920, 150}, {2400, 270}};
		for (int[] pair : heightsToAd) {
			metrics.heightPixels = pair[0];
			assertEquals(pair[1], AdSize.getAdHeight(metrics));
		}

		StringBuilder builder = new StringBuilder();
		// A null component appends "null". The anonymous class lives in app.lock, and the expected
		// text drops that 9-character "app.lock." prefix, then appends "{" and the identity hash
		// in hex.
		ComponentDump.appendComponentInfo(null, builder);
		ComponentCallbacks anonymous = new ComponentCallbacks() {
			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}

			@Override
			public void onLowMemory() {
			}
		};
		ComponentDump.appendComponentInfo(anonymous, builder);
		assertEquals("null" + anonymous.getClass().getName().substring(9) + "{" + Integer.toHexString(System.identityHashCode(anonymous)),
				builder.toString());

		// An activity that is built but not set up is enough as a context. A key absent from the
		// manifest meta-data reads as null.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		assertNull(MetaDataReader.getMetaDataString(activity, "absent"));
		Bundle metaData = new Bundle();
		metaData.putString("key", "value");
		// Replaces the package's application meta-data, so the next lookup finds "key".
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
		assertEquals("value", MetaDataReader.getMetaDataString(activity, "key"));

		// A blank message yields only the response text. A real message is followed by the
		// response text in parentheses.
		assertEquals("IabResult: " + IabHelper.getResponseMessage(3), new IabResult(3, " ").toString());
		assertEquals("IabResult: late (response: " + IabHelper.getResponseMessage(0) + ")", new IabResult(0, "late").toString());
	}
}
