/*
 * Stand-in for the drawer library's drawer builder, its item listener (a) and the drawer (f),
 * holding the members MainActivity calls. The drawer is a panel over the root view, as wide as
 * model.interfaces.d.c gives: the header, then the items in a list; the toolbar's navigation button
 * opens and closes it.
 */
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import com.mikepenz.materialdrawer.model.interfaces.b;
import com.mikepenz.materialdrawer.model.interfaces.c;
import com.mikepenz.materialdrawer.model.interfaces.d;

public class a_2 {

    private Activity activity;
    private com.mikepenz.materialdrawer.a.a.c header;
    private int rootViewId;
    private Toolbar toolbar;
    private boolean toolbarOpens;
    private Bundle savedInstanceState;
    private b[] items = new b[0];
    private a listener;

    public a_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    public a_2 a(com.mikepenz.materialdrawer.a.a.c header) {
        this.header = header;
        return this;
    }

    /** The view the drawer is put over. */
    public a_2 a(int rootViewId) {
        this.rootViewId = rootViewId;
        return this;
    }

    public a_2 a(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /** Whether the toolbar's navigation button opens the drawer. */
    public a_2 b(boolean toolbarOpens) {
        this.toolbarOpens = toolbarOpens;
        return this;
    }

    /** The state a(Bundle) of the drawer saved, handed back on re-creation. */
    public a_2 a(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return this;
    }

    public a_2 a(b... items) {
        this.items = items;
        return this;
    }

    public a_2 a(a listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the drawer. */
    public f a() {
        return new f(this);
    }

    /** The item listener; position counts the items only. */
    public interface a {
        void a(AdapterView<?> adapterView, View view, int position, long id, b drawerItem);
    }

    /** The drawer. */
    public static class f {
        private static final String OPEN = "drawer_open";
        private static final String SELECTION = "drawer_selection";

        private final LinearLayout panel;
        private final ListView list;

        f(final a_2 builder) {
            Activity activity = builder.activity;
            list = new ListView(activity);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new Rows(activity, builder.items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    a();
                    if (builder.listener != null) {
                        builder.listener.a(parent, view, position, id, builder.items[position]);
                    }
                }
            });

            panel = new LinearLayout(activity);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(Color.WHITE);
            panel.setElevation(d.a(16, activity));
            if (builder.header != null) {
                panel.addView(builder.header.view);
            }
            panel.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            ((ViewGroup) activity.findViewById(builder.rootViewId)).addView(panel,
                    new FrameLayout.LayoutParams(d.c(activity), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

            Bundle saved = builder.savedInstanceState;
            list.setItemChecked(saved == null ? 0 : saved.getInt(SELECTION, 0), true);
            panel.setVisibility(saved != null && saved.getBoolean(OPEN) ? View.VISIBLE : View.GONE);

            if (builder.toolbarOpens && builder.toolbar != null) {
                builder.toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
                builder.toolbar.setNavigationContentDescription("Open the drawer");
                builder.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The panel simply appears or vanishes, unlike the library's drawer, which
                        // slides in on a DrawerLayout and can also be swiped open from the screen
                        // edge.
                        panel.setVisibility(b() ? View.GONE : View.VISIBLE);
                    }
                });
            }
        }

        /** Whether the drawer is open. */
        public boolean b() {
            return panel.getVisibility() == View.VISIBLE;
        }

        /** Closes the drawer. */
        public void a() {
            panel.setVisibility(View.GONE);
        }

        /** Puts the drawer's state into the bundle and returns it. */
        public Bundle a(Bundle outState) {
            outState.putBoolean(OPEN, b());
            outState.putInt(SELECTION, list.getCheckedItemPosition());
            return outState;
        }
    }

    /** One row an item: its icon and name; a section is a header that takes no tap. */
    private static class Rows extends BaseAdapter {
        private final Context context;
        private final b[] items;

        Rows(Context context, b[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return !(items[position] instanceof com.mikepenz.materialdrawer.c.d);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            com.mikepenz.materialdrawer.c.b item = (com.mikepenz.materialdrawer.c.b) items[position];
            TextView row = new TextView(context);
            int padding = (int) d.a(16, context);
            row.setPadding(padding, padding, padding, padding);
            row.setText(item.name);
            if (!isEnabled(position)) {
                row.setTextColor(Color.GRAY);
                return row;
            }
            int idle = d.a(context, b_2.a.material_drawer_primary_text, b_2.b.material_drawer_primary_text);
            int active = context.getResources().getColor(b_2.b.primary);
            row.setTextColor(d.a(idle, active));
            d.a(row, d.a(context, (active & 0x00ffffff) | 0x22000000));
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    new c(new com.mikepenz.b.a_2(context, item.icon).a(idle).f(24), active), null, null, null);
            return row;
        }
    }
}
