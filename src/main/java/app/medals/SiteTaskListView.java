/*
 * Renders a site task group as a vertical stack that is rebuilt from scratch on each
 * setSiteTaskGroup call. For every site it adds a horizontal row with a progress view, a
 * Coil-loaded icon and a label. A separator follows, then one exercise card per task of that site.
 * Each card gets click listeners bound to its own task and to this view. The group is stored only
 * after all rows are built.
 */
package app.medals;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import app.util.AppUtils;
import coil.Coil;
import coil.request.ImageRequest;
import nl.teltenix.child.model.ItemResult;
import nl.teltenix.child.model.Site;
import nl.teltenix.child.model.SiteTaskGroup;
import nl.teltenix.child.model.SiteTaskTuple;
import nl.teltenix.child.model.Task;
import nl.teltenix.child.ui.views.ExerciseProgressView;
import nl.teltenix.child.R;
import app.fragment.GroupTaskHandler;
import app.ui.listeners.ViewClickHelper;

/**
 * Lijst met tasks van een thema
 */
public final class SiteTaskListView extends LinearLayout {
    public TaskSiteListListener taskSiteListListener;
    public SiteTaskGroup siteTaskGroup;

    public SiteTaskListView(final Context context) {
        super(context, null, 0);

        setOrientation(LinearLayout.VERTICAL);
    }

    public final SiteTaskGroup getSiteTaskGroup() {
        return siteTaskGroup;
    }

    public final void setSiteTaskGroup(final SiteTaskGroup siteTaskGroup) {
        // The rows of a group shown before give way to this one's.
        removeAllViews();
        // Sites are copied out in tuple order, so rows follow the order of getSites. A null group
        // or a null site list gives an empty list and leaves the view empty.
        final List<Site> sites;
        if (siteTaskGroup != null && siteTaskGroup.getSites() != null) {
            sites = new ArrayList<>();
            for (final SiteTaskTuple tuple : siteTaskGroup.getSites()) {
                sites.add(tuple.getSite());
            }
        } else {
            sites = Collections.emptyList();
        }

        // Only the first row gets the small top margin. The flag is cleared at the end of each
        // pass.
        boolean firstRow = true;
        for (final var site : sites) {
            // Tuple die bij deze site hoort
            SiteTaskTuple siteTuple = null;
            // Searches linearly for the first tuple whose site equals this one. With tuples A, B,
            // A2 where A2 equals A, the third row also shows A's result and tasks. The cost grows
            // with the square of the site count. NoSuchElementException is thrown if no tuple
            // matches.
            if (siteTaskGroup != null && siteTaskGroup.getSites() != null) {
                final Iterator<SiteTaskTuple> iterator = siteTaskGroup.getSites().iterator();
                do {
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    siteTuple = iterator.next();
                } while (!Objects.equals(siteTuple.getSite(), site));
            }

            final var siteRow = new LinearLayout(getContext());
            siteRow.setOrientation(HORIZONTAL);

            {
                final var siteRowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                {
                    // getDimension returns pixels as a float, and the casts drop the fraction, so
                    // 12.75 px becomes 12.
                    siteRowParams.setMarginStart((int) getContext().getResources().getDimension(R.dimen.site_list_margin));
                    siteRowParams.setMarginEnd((int) getContext().getResources().getDimension(R.dimen.site_list_margin));

                    // Later rows take the larger row top margin, which spaces each site block from
                    // the cards above it.
                    if (!firstRow) {
                        siteRowParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.site_list_row_top_margin);
                    } else {
                        siteRowParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.site_list_margin_small);
                    }
                }

                addView(siteRow, siteRowParams);
            }

            {
                final ItemResult itemResult = siteTuple != null ? siteTuple.getSiteItemResult() : null;
                final var exerciseProgressView = new ExerciseProgressView(getContext());
                exerciseProgressView.setItemResult(itemResult);
                {
                    // Width and height share one dimension, so the progress view is square.
                    final var itemParams = new LayoutParams(
                            (int) getContext().getResources().getDimension(R.dimen.site_list_progress_size),
                            (int) getContext().getResources().getDimension(R.dimen.site_list_progress_size));
                    {
                        itemParams.gravity = Gravity.CENTER_VERTICAL;
                    }
                    siteRow.addView(exerciseProgressView, itemParams);
                }
            }

            {
                final var imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                {
                    final var itemParams = new LayoutParams(
                            (int) getContext().getResources().getDimension(R.dimen.site_list_icon_size),
                            (int) getContext().getResources().getDimension(R.dimen.site_list_icon_size));
                    {
                        itemParams.gravity = Gravity.CENTER_VERTICAL;
                        itemParams.setMarginStart((int) getContext().getResources().getDimension(R.dimen.site_list_gap));
                    }
                    siteRow.addView(imageView, itemParams);
                }

                {
                    // The icon is loaded asynchronously into the image view already added to the
                    // row, so the row lays out at its fixed icon size before the image arrives.
                    final var imageUrl = Uri.parse(site.getSvg_icon_file_name());
                    final var imageRequest = new ImageRequest.Builder(getContext())
                            .data(imageUrl)
                            .target(imageView)
                            .build();

                    Coil.imageLoader(getContext()).enqueue(imageRequest);
                }
            }

            {
                final var textView = new TextView(getContext());
                AppUtils.applyFontToTextViews(getContext(), false, textView);
                // This getColor form takes no theme, unlike the separator's color lookup below.
                textView.setTextColor(getContext().getResources().getColor(R.color.darkBlue));
                // COMPLEX_UNIT_PX is needed because getDimension has already converted the size to
                // pixels. Passing the value as sp would scale it twice.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.site_list_text_size));
                {
                    final var labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    {
                        labelParams.gravity = Gravity.CENTER_VERTICAL;
                        labelParams.setMarginStart((int) getContext().getResources().getDimension(R.dimen.site_list_gap));
                    }
                    siteRow.addView(textView, labelParams);
                }

                textView.setText(site.getText());
            }

            {
                final var separator = new View(getContext());
                separator.setBackgroundColor(getContext().getResources().getColor(R.color.lightGray, getContext().getTheme()));

                // The height uses getDimensionPixelSize, which rounds and keeps at least one pixel
                // for a nonzero size. A thin separator is therefore not cast down to zero the way
                // the margins can be.
                final var separatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.site_list_separator_height));
                {
                    separatorParams.setMarginStart((int) getContext().getResources().getDimension(R.dimen.site_list_separator_margin));
                    separatorParams.setMarginEnd((int) getContext().getResources().getDimension(R.dimen.site_list_separator_margin));
                    separatorParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.site_list_separator_top_margin);
                }

                // The separator is added to this view rather than to the row, so it sits below the
                // row and above that site's cards.
                addView(separator, separatorParams);
            }

            if (siteTuple != null) {
                for (final Task task : siteTuple.getTasks()) {
                    // Each task is copied into a PresentableExercise with its result, display
                    // description, exercise total and exercise, for the card to show.
                    final var presentable = new PresentableExercise();
                    presentable.itemResult = task.getItemResult();
                    presentable.title = task.getDisplayDescription();
                    presentable.stars = task.getExerciseTotal();
                    presentable.exercise = task.getExercise();

                    final var card = new ExerciseCardView(getContext(), presentable, true, 6);
                    final var itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                    // Each listener holds its own task, so every card reports its own task.
                    card.setVideoClickListener(new TaskClickListener(this, task, 0));
                    card.setWorksheetClickListener(new TaskClickListener(this, task, 1));

                    {
                        itemParams.setMarginStart((int) getContext().getResources().getDimension(R.dimen.site_list_card_margin));
                        itemParams.setMarginEnd((int) getContext().getResources().getDimension(R.dimen.site_list_card_margin));
                    }
                    // Cards are added to this view under the separator, in the order getTasks
                    // returns them.
                    addView(card, itemParams);

                    // A third handler that also holds the task is attached to the whole card,
                    // alongside the video and worksheet listeners.
                    ViewClickHelper.setClickListener(card, new GroupTaskHandler(this, 3, task));
                }
            }

            firstRow = false;
        }

        // Stored only after every row is built, so getSiteTaskGroup still returns the old group if
        // building throws.
        this.siteTaskGroup = siteTaskGroup;
    }

    public final TaskSiteListListener getTaskSiteListListener() {
        return taskSiteListListener;
    }

    public final void setTaskSiteListListener(final TaskSiteListListener taskSiteListListener) {
        this.taskSiteListListener = taskSiteListListener;
    }
}
