/*
 * Holds typed references to the views of the empty-list tutorial layout so callers can reach them
 * without repeated ID lookups. Callers either use an inflate overload, which then calls bind, or
 * pass an already inflated root to bind directly. bind checks each required child in a fixed order
 * and wraps the toolbar child in its own nested binding. It throws an exception naming the first
 * ID it cannot find, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class EmptyListTutorialBinding {
  /**
   * Exposed through getRoot; bind casts the given root to RelativeLayout, so a root of any other
   * type fails with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final View blueBorder1;

  public final View blueBorder2;

  public final TextView content1TextView;

  public final TextView content2TextView;

  public final TextView headerTextView;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public final TextView title1TextView;

  public final TextView title2TextView;

  /**
   * Nested binding built by ToolbarPersistedSearchBinding.bind from the child with ID toolbar,
   * rather than a plain View.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  private EmptyListTutorialBinding(RelativeLayout rootView, View blueBorder1, View blueBorder2,
      TextView content1TextView, TextView content2TextView, TextView headerTextView,
      ImageView imageView1, ImageView imageView2, TextView title1TextView, TextView title2TextView,
      ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.blueBorder1 = blueBorder1;
    this.blueBorder2 = blueBorder2;
    this.content1TextView = content1TextView;
    this.content2TextView = content2TextView;
    this.headerTextView = headerTextView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.title1TextView = title1TextView;
    this.title2TextView = title2TextView;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the returned root stays detached until the caller adds
   * it.
   */
  public static EmptyListTutorialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmptyListTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs; attaching
    // is then done by hand, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_empty_list_details_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyListTutorialBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the exception below, and id still
    // holds the ID just tried. For example, with content_1 and title_2 both absent, the break
    // fires at content_1 and the message names content_1.
    missingId: {
      id = R.id.blue_boarder_1;
      View blueBorder1 = ViewBindings.findChildViewById(rootView, id);
      if (blueBorder1 == null) {
        break missingId;
      }
      id = R.id.blue_boarder_2;
      View blueBorder2 = ViewBindings.findChildViewById(rootView, id);
      if (blueBorder2 == null) {
        break missingId;
      }
      id = R.id.content_1;
      TextView content1TextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content1TextView == null) {
        break missingId;
      }
      id = R.id.content_2;
      TextView content2TextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content2TextView == null) {
        break missingId;
      }
      id = R.id.header_text_view;
      TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      id = R.id.image_view_1;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }
      id = R.id.image_view_2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }
      id = R.id.title_1;
      TextView title1TextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title1TextView == null) {
        break missingId;
      }
      id = R.id.title_2;
      TextView title2TextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title2TextView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after every other child was found; if the nested bind throws, the exception
      // leaves this method unchanged.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);
      return new EmptyListTutorialBinding((RelativeLayout) rootView, blueBorder1, blueBorder2,
          content1TextView, content2TextView, headerTextView, imageView1, imageView2, title1TextView,
          title2TextView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
