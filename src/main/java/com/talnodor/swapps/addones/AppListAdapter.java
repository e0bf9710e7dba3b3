/*
 * Feeds a sticky-header list of AppInfo rows and builds a side index that maps each first letter,
 * plus the starred and running groups, to the first row where it appears. getView and
 * getHeaderView reuse or inflate rows, style them from shared preferences on every bind and play
 * an entry animation chosen by a preference. Each row gets click, long-click and key listeners
 * that call back into the package-private launch, menu and slot methods here, passing the row
 * index. sectionPositions and sectionTitles are derived from items only in buildSections, so they
 * go stale if items is replaced without calling it again.
 */
package com.talnodor.swapps.addones;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.talnodor.swapps.R;
import com.talnodor.swapps.SelectionActivity;
import com.talnodor.swapps.StarredReorderActivity;
import com.talnodor.swapps.SwappsView;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * List adapter for apps in the app drawer.
 */
public class AppListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    // Data
    private HashMap<String, Integer> sectionPositions;
    /**
     * Index titles in display order: the starred symbol, then the recents symbol, then the sorted
     * letters; each title is a key into sectionPositions.
     */
    private String[] sectionTitles;
    /**
     * Rows in display order; every position handed to the listeners and launch methods is an index
     * into this array.
     */
    AppInfo[] items;
    SwappsView swappsView;

    // Handlers
    private SharedPreferences prefs;

    // Containers
    private LayoutInflater inflater;
    private Context context;

    /**
     * The constructor calls buildSections, which reads strings through swappsView.getService()
     * whenever items holds starred or running rows.
     */
    public AppListAdapter(SwappsView swappsView, AppInfo[] items) {
        this.context = swappsView.getContext();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.swappsView = swappsView;

        // Init preferences
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Build index
        buildSections();
    }

    /**
     * Builds the symbol sections and add other kinds of sections to the index.
     *
     */
    public void buildSections() {
        String s;
        // The map is rebuilt from scratch on each call, so letters from an earlier items array do
        // not linger.
        sectionPositions = new HashMap<String, Integer>();
        boolean hasStarred = false;
        boolean hasRunning = false;
        int starredPosition = 0;
        int runningPosition = 0;
        AppInfo current;

        // Only REGULAR rows create letter sections, and each letter keeps the first index where it
        // appears. For example, labels "apple", "Axe", "bee" at rows 0, 1, 2 give A→0 and B→2,
        // since uppercasing merges the cases.
        for (int i = 0; i < items.length; i++) {
            s = "";
            current = items[i];
            if (current.type == AppType.REGULAR) {
                try {
                    // An empty label makes substring throw; the catch leaves s empty, so that row
                    // adds no section.
                    s = current.label.substring(0, 1).toUpperCase();
                } catch (IndexOutOfBoundsException e) {
                    // Empty label
                }

                if (!s.equals("")) {
                    if (!sectionPositions.containsKey(s)) {
                        sectionPositions.put(s, i);
                    }
                }
            } else {
                // Only the first starred or empty-starred row and the first running row are
                // recorded; later ones are covered by those sections.
                if (!hasStarred && (current.type == AppType.STARRED || current.type == AppType.STARREDEMPTY)) {
                    hasStarred = true;
                    starredPosition = i;
                } else if (!hasRunning && current.type == AppType.RUNNING) {
                    hasRunning = true;
                    runningPosition = i;
                }
            }
        }

        // All read
        // Sort indexes
        Set<String> keys = sectionPositions.keySet();
        ArrayList<String> keyList = new ArrayList<String>(keys);
        // This is String natural order (UTF-16 code units), not locale collation, so accented
        // letters sort after Z.
        Collections.sort(keyList);

        // Add other types without keys
        if (hasRunning) {
            s = swappsView.getService().getResources().getString(R.string.symbol_recents);
            sectionPositions.put(s, runningPosition);
            keyList.add(0, s);
        }
        // The starred symbol is inserted at index 0 after the recents symbol, which pushes recents
        // to index 1, so the final order is starred, recents, then the letters.
        if (hasStarred) {
            s = swappsView.getService().getResources().getString(R.string.symbol_stared);
            sectionPositions.put(s, starredPosition);
            keyList.add(0, s);
        }

        // Pop em in a list
        sectionTitles = new String[keyList.size()];
        for (int i = 0; i < keyList.size(); i++) {
            sectionTitles[i] = keyList.get(i);
        }
    }

    /**
     * Get the position for the section by index
     *
     * @return The position for the provided section index.
     */
    public int getPositionForSection(int section) {
        int result;
        try {
            // An out-of-range section index throws inside the try and falls back to the first
            // section's row; if sectionTitles is empty, the fallback lookup throws out of this
            // method.
            result = sectionPositions.get(sectionTitles[section]);
        } catch (Exception e) {
            result = sectionPositions.get(sectionTitles[0]);
        }

        return result;
    }

    /**
     * Not implemented - returns bogus data.
     *
     * @return Always one
     */
    public int getSectionForPosition(int position) {
        return 1;
    }

    /**
     * Returns an array of the symbols displayed in the index.
     *
     * @return An array of strings, each string being section name
     */
    public Object[] getSections() {
        return sectionTitles;
    }

    /**
     * Implemented from {@link Adapter}
     */
    public int getCount() {
        return items.length;
    }

    /**
     * Implemented from {@link ListAdapter}
     */
    public Object getItem(int position) {
        return items[position];
    }

    /**
     * Implemented from {@link ListAdapter}
     */
    public long getItemId(int position) {
        // The id is just the row index, so ids are not stable when items changes.
        return position;
    }

    /**
     * A recycled convertView brings its ItemViewHolder in its tag; otherwise list_item_row is
     * inflated and its views are cached in a new holder.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_row, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Preferences are read on every bind, so a changed setting shows on the next rows drawn
        // without rebuilding the adapter.
        int textColor = prefs.getInt("text_color", context.getResources().getColor(R.color.white));
        // For both sizes, 0 means keep the layout's default.
        int textSize = prefs.getInt("text_size", 0);
        int iconSize = prefs.getInt("icon_size", 0);
        boolean hideText = prefs.getBoolean("hide_text", false);

        AppInfo entry = items[position];

        // Set the entry
        holder.title.setText(entry.label);
        holder.icon.setImageBitmap(entry.getIcon());
        holder.title.setTextColor(textColor);

        // Stylify
        if (hideText)
            holder.title.setVisibility(View.GONE);
        else {
            // Visibility is set back explicitly because a recycled view may have been hidden by an
            // earlier bind with hide_text on.
            holder.title.setVisibility(View.VISIBLE);
            if (textSize != 0)
                holder.title.setTextSize(textSize);
        }

        // The icon is resized only when iconSize is non-zero, so with 0 a recycled row keeps the
        // layout params from its last bind.
        if (iconSize != 0) {
            ViewGroup.LayoutParams param = holder.icon.getLayoutParams();
            param.width = iconSize;
            param.height = iconSize;
            holder.icon.setLayoutParams(param);
        }

        // Add click listener
        convertView.setOnClickListener(new ItemClickListener(this, position));

        // Add long click listener
        convertView.setOnLongClickListener(new ItemLongClickListener(this, position));

        // Add key listener
        convertView.setOnKeyListener(new ItemKeyListener(this));

        // The animation runs on every bind, including recycled views, so rows animate each time
        // they scroll into view.
        animateIn(convertView);

        return convertView;
    }

    /**
     * Animates the view in.
     *
     * @param view The view to apply the in animation to.
     */
    private void animateIn(View view) {
        // Init
        view.setVisibility(View.GONE);
        // The setting is stored as a string and parsed here, so a non-numeric value throws
        // NumberFormatException.
        int animationType = Integer.parseInt(prefs.getString("scroll_animation", "1"));
        Animation animation = null;
        // The view's current width in pixels is used as the travel distance for the slide
        // animations.
        int size = swappsView.getWidth();
        String defaultSpot = swappsView.getService().getResources().getStringArray(R.array.pref_active_spot_location_list_titles)[0];

        // Only the first title of the location list counts as left; any other stored value is
        // treated as right.
        boolean isLeft = prefs.getString("active_spot_location", defaultSpot).equals(defaultSpot);

        // Prepare the start animation
        switch (animationType) {
            case 0: // no op
                animation = new NoOpAnimation(this);
                break;

            case 1: // Scale in horizontally
                // This constructor takes absolute pixel pivots, so the left case grows
                // horizontally from x = 0.5 and the right case from x = size, the right edge.
                if (isLeft)
                    animation = new ScaleAnimation(0, 1, 1, 1, 0.5f, 0.5f);
                else
                    animation = new ScaleAnimation(0, 1, 1, 1, size, 0);
                break;

            case 2: // Slide in
                // The row starts half the view's width below its place and moves up; with a width
                // of 400 it starts 200 px down.
                animation = new TranslateAnimation(0, 0, size / 2, 0);
                break;

            case 3: // Expand
                // Only Y scales from 0 to 1 with the default pivot at (0, 0), so the row unfolds
                // downward from its top edge.
                animation = new ScaleAnimation(1, 1, 0, 1);
                break;

            case 4: // Slide long
                // The row starts a full view width off to the side where the active spot sits and
                // slides into place.
                if (isLeft)
                    animation = new TranslateAnimation(-size, 0, 0, 0);
                else
                    animation = new TranslateAnimation(size, 0, 0, 0);
                break;

            case 5: // Rotate
                // Rotates from -60 degrees back to 0 around the top-left corner.
                animation = new RotateAnimation(-60, 0, 0, 0);
                break;

            default:
                break;
        }

        // Start the animation
        animation.setDuration((long) (prefs.getInt("animation_speed", 450) * 0.4));
        view.startAnimation(animation);
        // The view is hidden at the start of this method and shown again once the animation is
        // attached.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Launches the activity referenced by the position in {@link #items}.
     *
     * @param position The index of the app to launch in {@link #items}.
     */
    final void launchApp(int position) {
        // A SHORTCUT throws on purpose to jump straight to the catch path, which starts the stored
        // intent with its own action instead of MAIN.
        try {
            if (items[position].kind == EntryKind.SHORTCUT)
                throw new ActivityNotFoundException();

            // A copy is made, so setting the action and flags does not change the intent stored on
            // the entry.
            Intent intent = new Intent(items[position].intent);
            intent.setAction("android.intent.action.MAIN");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Widgets get the clear-top flag instead of single-top.
            if (items[position].kind == EntryKind.WIDGET)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            else
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);


            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback keeps the stored intent's own action and data.
            Intent intent = new Intent(items[position].intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            try {
                context.startActivity(intent);

            } catch (SecurityException se) {
                // A privileged call that is not permitted falls back to a plain call
                if (intent.getAction().equals("android.intent.action.CALL_PRIVILEGED")) {
                    // A refused privileged call is retried as a plain ACTION_CALL; any other
                    // SecurityException is rethrown, and ItemClickListener turns it into an error
                    // toast.
                    intent.setAction(Intent.ACTION_CALL);
                    context.startActivity(intent);

                } else
                    throw se;
            }
        }
    }

    /**
     * Launches the activity referenced by the position in {@link #items} in
     * it's fallback mode.
     *
     * @param position The index of the app to launch in {@link #items}.
     */
    final void launchFallback(int position) {
        // There are three tiers: the stored intent forced to MAIN, then an explicit
        // packageName/className component, then the package manager's launch intent for the
        // package.
        try {
            Intent intent = new Intent(items[position].intent);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(intent);
        }
        catch (Exception e) {
            // This is reached on any exception from the first attempt.
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(items[position].packageName, items[position].className));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);

            } catch (SecurityException se) {
                // Only a SecurityException from the second attempt reaches this third tier; other
                // exceptions from it propagate to the caller.
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(items[position].packageName);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the selection activity with the entry's position attached
     */
    final void openSelection(int position) {
        Intent intent = new Intent(swappsView.getService(), SelectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra carries the entry's active spot slot (items[position].position), not the list
        // row index.
        intent.putExtra("position", items[position].position);
        swappsView.getService().startActivity(intent);
    }

    /**
     * Removes from the active spot at position
     */
    final void unstar(int position) {
        // The slot is cleared by writing an empty string under "starred_" plus the slot, for
        // example starred_3 for slot 3; commit writes synchronously.
        PreferenceManager
                .getDefaultSharedPreferences(swappsView.getService())
                .edit().putString("starred_" + items[position].position, "").commit();
    }

    /**
     * Kills the background process by it's package name
     */
    final void killProcess(int position) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(items[position].packageName);
        // The toast joins the entry label and the killed message with " - ".
        Toast.makeText(swappsView.getService(), items[position].label + " - " + swappsView.getResources().getString(R.string.background_process_killed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the app's settings page
     */
    final void openAppSettings(int position) {
        final Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI from the entry's package name, which the app details settings
        // screen uses to pick the app.
        Uri uri = Uri.fromParts("package", items[position].packageName, null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the reorder activity
     */
    final void openReorder(int position) {
        Intent intent = new Intent(swappsView.getService(), StarredReorderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        swappsView.getService().startActivity(intent);
    }

    /**
     * Builds the activespot menu for the app at position.
     */
    final QuickAction buildMenu(AppType type, int position) {
        // The action ids 1 to 5 given below must match the switch in MenuItemClickListener: 1
        // clear, 2 change, 3 kill, 4 info, 5 reorder.
        QuickAction actSpotMenu = new QuickAction(swappsView.getService(), QuickAction.VERTICAL);
        ActionItem modify = null;
        ActionItem remove = null;
        ActionItem reorder = null;

        // Starred rows get change, clear and reorder, running rows get kill, and every row type
        // that reaches here gets info.
        if (type == AppType.STARRED) {
            // Modify entry
            modify = new ActionItem(2, swappsView.getService().getResources().getString(R.string.menu_activespot_change),
                    swappsView.getService().getResources().getDrawable(
                            android.R.drawable.ic_menu_edit));
            // Remove entry
            remove = new ActionItem(1, swappsView.getService().getResources().getString(R.string.menu_activespot_clear),
                    swappsView.getService().getResources().getDrawable(
                            android.R.drawable.ic_menu_delete));
            // Reorder entry
            reorder = new ActionItem(5, swappsView.getService().getResources().getString(R.string.menu_activespot_reorder),
                    swappsView.getService().getResources().getDrawable(
                            android.R.drawable.ic_menu_sort_by_size));

            actSpotMenu.addActionItem(modify);
            actSpotMenu.addActionItem(remove);
            actSpotMenu.addActionItem(reorder);
        }

        if (type == AppType.RUNNING) {
            // Kill entry
            ActionItem kill = new ActionItem(3, swappsView.getService().getResources().getString(R.string.menu_activespot_kill),
                    swappsView.getService().getResources().getDrawable(
                            android.R.drawable.ic_menu_close_clear_cancel));
            actSpotMenu.addActionItem(kill);
        }

        // Info entry
        ActionItem info = new ActionItem(4, swappsView.getService().getResources().getString(R.string.menu_activespot_info),
                swappsView.getService().getResources().getDrawable(
                        android.R.drawable.ic_menu_info_details));

        actSpotMenu.addActionItem(info);

        // The listener captures this row index so the chosen action acts on the row that was
        // long-pressed.
        actSpotMenu.setOnActionItemClickListener(new MenuItemClickListener(this, position));

        return actSpotMenu;
    }

    /**
     * Get the header view for the index provided.
     *
     * @param position The index for which to get the header view from.
     * @return The populated header view for the given index.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled header brings its HeaderViewHolder in its tag; otherwise list_header_row is
        // inflated and its text and divider are cached.
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder(this);
            convertView = inflater.inflate(R.layout.list_header_row, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.txtHeader);
            holder.divider = convertView.findViewById(R.id.deviderHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        int headerColor = prefs.getInt("header_color", context.getResources().getColor(R.color.emphasis));
        // The text is chosen by the row type's ordinal, and symbolic_headers switches between
        // short symbols and full titles; a type that matches none leaves the header text empty.
        long sectionId = items[position].type.ordinal();
        String text = "";

        if (prefs.getBoolean("symbolic_headers", false)) {
            if (sectionId == AppType.REGULAR.ordinal()) {
                text = swappsView.getService().getResources().getString(R.string.symbol_all);
            } else {
                if (sectionId == AppType.STARRED.ordinal() || sectionId == AppType.STARREDEMPTY.ordinal()) {
                    text = swappsView.getService().getResources().getString(R.string.symbol_stared);
                } else {
                    if (sectionId == AppType.RUNNING.ordinal())
                        text = swappsView.getService().getResources().getString(R.string.symbol_recents);
                }
            }
        } else {
            if (sectionId == AppType.REGULAR.ordinal()) {
                text = swappsView.getService().getResources().getString(R.string.title_activespot_all);
            } else {
                if (sectionId == AppType.STARRED.ordinal() || sectionId == AppType.STARREDEMPTY.ordinal()) {
                    text = swappsView.getService().getResources().getString(R.string.title_activespot_starred);
                } else {
                    if (sectionId == AppType.RUNNING.ordinal())
                        text = swappsView.getService().getResources().getString(R.string.title_activespot_running);
                }
            }
        }

        holder.headerText.setText(text);
        holder.headerText.setTextColor(headerColor);
        holder.divider.setBackgroundColor(headerColor);

        // Headers get the same entry animation as the item rows.
        animateIn(convertView);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // STARREDEMPTY is folded into STARRED's ordinal, so empty and filled starred slots share
        // one sticky header instead of splitting into two groups.
        return items[position].type.ordinal() == AppType.STARREDEMPTY.ordinal() ? AppType.STARRED.ordinal() : items[position].type.ordinal();
    }
}
