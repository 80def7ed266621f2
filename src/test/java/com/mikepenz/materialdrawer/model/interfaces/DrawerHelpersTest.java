/*
 * Checks, under Robolectric, that a c built on a white drawable has a colour filter and the active
 * colour's alpha only while activated. It also checks that the loader a.a() holds passes on its
 * own placeholder, or a 56 dp icon drawable when that placeholder is null. The loader check swaps
 * in a recording loader by reflection.
 */
package com.mikepenz.materialdrawer.model.interfaces;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DrawerHelpersTest {

    @Test
    public void tintsWithTheActiveColourOnlyWhileActivated() {
        // 0x80ff0000 is ARGB with an alpha byte of 0x80 (128), which is the value the activated
        // check expects back from getAlpha.
        c drawable = new c(new ColorDrawable(Color.WHITE), 0x80ff0000);

        drawable.setState(new int[]{android.R.attr.state_activated});
        assertNotNull(drawable.getCurrent().getColorFilter());
        assertEquals(0x80, drawable.getAlpha());

        // An empty state array sets no flag, so both effects must be undone here, not only absent
        // at the start.
        drawable.setState(new int[0]);
        assertNull(drawable.getCurrent().getColorFilter());
        assertEquals(255, drawable.getAlpha());
    }

    private static Drawable placeholderHandedOn(final Drawable loaders) throws Exception {
        // The holder is a one-element array because the anonymous loader can only write to
        // effectively final locals through a holder.
        final Drawable[] handed = new Drawable[1];
        Field loader = a.class.getDeclaredField("imageLoader");
        // setAccessible lets set write the field whatever its access modifier.
        loader.setAccessible(true);
        loader.set(a.a(), new a.a_2() {
            @Override
            public Drawable a(Context ctx) {
                return loaders;
            }

            @Override
            public void a(ImageView imageView) {
            }

            @Override
            public void a(ImageView imageView, Uri uri, Drawable placeholder) {
                handed[0] = placeholder;
            }
        });
        a.a().a(new ImageView(RuntimeEnvironment.getApplication()), Uri.parse("content://photo/1"));
        return handed[0];
    }

    @Test
    public void theLoaderGetsThePersonIconWhenItGivesNoPlaceholder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Drawable own = new ColorDrawable(Color.BLUE);

        assertSame(own, placeholderHandedOn(own));
        Drawable icon = placeholderHandedOn(null);
        assertEquals(com.mikepenz.b.a_2.class, icon.getClass());
        // The stub drawable's width is the size that f(dp) set, rounded from d.a just as here, and
        // -1 if f was never called. So this holds only when the icon was sized at 56 dp.
        assertEquals(Math.round(d.a(56, context)), icon.getIntrinsicWidth());
    }
}
