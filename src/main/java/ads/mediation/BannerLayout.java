/*
 * Measures and positions a banner ad's child views, using a portrait arrangement whenever the box
 * is narrower than it is tall. onMeasure sets each child's visibility and size for the orientation
 * and layoutMode. onLayout then reads those measured sizes, and the positions of views it has
 * already placed, to stack the children, so both methods must make the same width-versus-height
 * test. In portrait, mode 0 places the banner between the header and a column of domain, title and
 * description above the action button, with the image under the banner, while mode 1 lets the
 * banner fill the space under the header. In landscape the text container sits on the bottom edge
 * with the banner above it, and the header, title and domain are hidden.
 */
package ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class BannerLayout extends BaseBannerLayout {
	/**
	 * 0 when constructed with horizontal true, otherwise 1; both methods consult it only on the
	 * portrait path.
	 */
	public final int layoutMode;

	public BannerLayout(boolean horizontal, final AdSlot slot, final ImageLoader2 i, final AdSize2 si, FrameLayout fl, final AdContainer container, final Context context) {
		super(slot, i, si, fl, container, context);
		layoutMode = horizontal ? 0 : 1;
	}

	@Override
	public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		final int boxRight = right - left;
		final CloseButton closeButton = this.closeButton;
		final int padding = this.padding;
		final View imageView = this.imageView;
		final View headerView = this.headerView;
		final View bannerView = this.bannerView;
		final View textContainer = this.textContainer;
		final int spacing = this.spacing;
		final AdTextView adTextView = this.adTextView;
		final int margin = this.margin;
		final View videoView = this.videoView;
		// The same test as onMeasure, so layout follows the branch that set the visibilities and
		// sizes; a square box takes the landscape path.
		if (boxRight < bottom - top) {
			int videoTop;
			if (videoView.getVisibility() == View.VISIBLE) {
				// The video view is measured 2 * spacing larger than the icon, so its corner is
				// pulled in by padding - spacing rather than padding; with padding 16 and spacing
				// 8 the offset is 8.
				videoTop = padding - spacing;
				AdEventListener.layoutTopRight(videoView, videoTop + top, boxRight - videoTop);
			} else {
				AdEventListener.layoutTopRight(adTextView, top + padding, boxRight - padding);
			}
			AdEventListener.layoutTopLeft(textContainer, top, left);
			final View actionButton = this.actionButton;
			// The action button's top, one padding above the bottom edge, is the floor the text
			// column is stacked up from.
			final int buttonTop = bottom - actionButton.getMeasuredHeight() - padding;
			final View descriptionView = this.descriptionView;
			// Centres the description horizontally across the full width, in a band whose bottom
			// is buttonTop.
			AdEventListener.centerView(descriptionView, 0, buttonTop - descriptionView.getMeasuredHeight(), right, buttonTop);
			if (layoutMode == 1) {
				// In mode 1 the banner takes everything from the text container's bottom down to
				// the box bottom.
				AdEventListener.centerView(bannerView, left, textContainer.getBottom(), right, bottom);
			}
			// Example: description top 800 and padding 10 give a title band ending at 790; a
			// 50-high title then has its top at 740, so the domain text ends at 730.
			int domainBottom = descriptionView.getTop() - padding;
			final TextView titleText = this.titleText;
			AdEventListener.centerView(titleText, 0, domainBottom - titleText.getMeasuredHeight(), right, domainBottom);
			// The title's top is read only when it is visible. When it is gone, the padding is
			// added back instead, so the domain text sits one padding above the description.
			if (titleText.getVisibility() == View.VISIBLE) {
				domainBottom = titleText.getTop();
			} else {
				domainBottom += padding;
			}
			domainBottom -= padding;
			final TextView domainText = this.domainText;
			AdEventListener.centerView(domainText, 0, domainBottom - domainText.getMeasuredHeight(), right, domainBottom);
			// Defaults to the box bottom, so the image starts off the visible area unless a banner
			// bottom replaces it.
			int imgTop = bottom;
			if (layoutMode == 0) {
				// This must run after the title and domain text are placed, because the banner's
				// lower bound is the domain text's top, or the title's top when the domain is gone.
				AdEventListener.centerView(bannerView, left, textContainer.getBottom(), right, domainText.getVisibility() == View.VISIBLE ? domainText.getTop() : titleText.getTop());
				if (bannerView != null) {
					imgTop = bannerView.getBottom();
				}
			}
			// The header goes on the text container's corner; onMeasure gave it the full width and
			// the container's height, so it sits behind the text.
			AdEventListener.layoutTopLeft(headerView, textContainer.getTop(), textContainer.getLeft());
			AdEventListener.layoutTopLeft(imageView, imgTop, left);
			// Close button is inset by padding from the bottom-right; the action button is inset
			// by margin from the bottom-left.
			AdEventListener.layoutBottomRight(closeButton, bottom - padding, right - padding);
			AdEventListener.layoutBottomLeft(actionButton, bottom - margin, margin);
		} else {
			if (videoView.getVisibility() == View.VISIBLE) {
				final int videoTop = margin - spacing;
				AdEventListener.layoutTopRight(videoView, videoTop + top, boxRight - videoTop);
			} else {
				AdEventListener.layoutTopRight(adTextView, top + margin, boxRight - margin);
			}
			AdEventListener.layoutBottomLeft(textContainer, bottom, left);
			// Landscape: the banner's bottom edge meets the text container's top.
			AdEventListener.layoutBottomLeft(bannerView, textContainer.getTop(), 0);
			// The header is gone in landscape, so it gets an empty rectangle.
			headerView.layout(0, 0, 0, 0);
			AdEventListener.layoutTopLeft(imageView, bannerView != null ? bannerView.getBottom() : bottom, 0);
			// The close button sits one padding above the text container, inset by margin from the
			// right.
			AdEventListener.layoutBottomRight(closeButton, textContainer.getTop() - padding, right - margin);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int boxRight = MeasureSpec.getSize(widthMeasureSpec);
		final int boxBottom = MeasureSpec.getSize(heightMeasureSpec);
		final CloseButton closeButton = this.closeButton;
		final View imageView = this.imageView;
		final View bannerView = this.bannerView;
		final View headerView = this.headerView;
		final TextView titleText = this.titleText;
		final TextView domainText = this.domainText;
		final int iconSize = this.iconSize;
		final int padding = this.padding;
		final View textContainer = this.textContainer;
		if (boxRight < boxBottom) {
			textContainer.setVisibility(View.VISIBLE);
			headerView.setVisibility(View.VISIBLE);
			// Width minus iconSize leaves room for the icon in the top-right corner.
			AdEventListener.measureView(textContainer, boxRight - iconSize, boxBottom, MeasureSpec.AT_MOST);
			AdEventListener.measureView(headerView, boxRight, textContainer.getMeasuredHeight(), MeasureSpec.EXACTLY);
			if (!TextUtils.isEmpty(domainText.getText())) {
				domainText.setVisibility(View.VISIBLE);
			} else {
				domainText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(titleText.getText())) {
				titleText.setVisibility(View.VISIBLE);
			} else {
				titleText.setVisibility(View.GONE);
			}
			final View descriptionView = this.descriptionView;
			final int layoutMode = this.layoutMode;
			if (layoutMode == 0) {
				final int innerHalfPadding = padding * 2;
				// Width subtracts four paddings plus the close and action buttons' widths; height
				// is fixed at descriptionHeight.
				descriptionView.measure(MeasureSpec.makeMeasureSpec(boxRight - padding * 4 - closeButton.getMeasuredWidth() - actionButton.getMeasuredWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(this.descriptionHeight, MeasureSpec.EXACTLY));
				AdEventListener.measureView(domainText, boxRight - innerHalfPadding, boxBottom - innerHalfPadding, MeasureSpec.AT_MOST);
				AdEventListener.measureView(titleText, boxRight - innerHalfPadding, boxBottom - innerHalfPadding, MeasureSpec.AT_MOST);
				imageView.setVisibility(View.VISIBLE);
				AdEventListener.measureView(imageView, boxRight, boxBottom, MeasureSpec.EXACTLY);
			} else {
				// Mode 1 has no image, so onLayout's image placement has no visible effect there.
				imageView.setVisibility(View.GONE);
			}
			if (layoutMode == 1) {
				AdEventListener.measureView(bannerView, boxRight, boxBottom - headerView.getMeasuredHeight() - padding * 2, MeasureSpec.AT_MOST);
			} else if (layoutMode == 0) {
				// Example: box height 1000, text container 100, domain 40, description 60, title
				// 50 and padding 10 leave 1000 - 250 - 80 = 670 as the banner's maximum height.
				AdEventListener.measureView(bannerView, boxRight, (boxBottom - textContainer.getMeasuredHeight() - domainText.getMeasuredHeight() - descriptionView.getMeasuredHeight() - titleText.getMeasuredHeight()) - padding * 8, MeasureSpec.AT_MOST);
			}
		} else {
			// Landscape hides the header, title and domain, so only the text container, image and
			// banner take space.
			domainText.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);

			headerView.setVisibility(View.GONE);
			textContainer.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			AdEventListener.measureView(textContainer, boxRight, boxBottom, MeasureSpec.AT_MOST);
			AdEventListener.measureView(imageView, textContainer.getMeasuredWidth(), textContainer.getMeasuredHeight(), MeasureSpec.EXACTLY);
			// EXACTLY makes the banner fill all height left above the text container, minus two
			// paddings.
			AdEventListener.measureView(bannerView, boxRight, boxBottom - textContainer.getMeasuredHeight() - padding * 2, MeasureSpec.EXACTLY);
		}
		AdEventListener.measureView(adTextView, iconSize, iconSize, MeasureSpec.EXACTLY);
		final int spacing = this.spacing;
		// Example: iconSize 24 and spacing 8 give 40, the square size for the video view and the
		// close button.
		final int sizeSp = (spacing * 2) + iconSize;
		AdEventListener.measureView(videoView, sizeSp, sizeSp, MeasureSpec.EXACTLY);
		AdEventListener.measureView(closeButton, sizeSp, sizeSp, MeasureSpec.EXACTLY);
		// The box always takes the full sizes from both specs, whatever the mode.
		setMeasuredDimension(boxRight, boxBottom);
	}

	@Override
	public void setBanner(@NonNull BannerAd nextAd) {
		super.setBanner(nextAd);
		// Runs after the base class has taken the new ad, then shows the banner view if one
		// exists.
		BannerLog.setEnabled(true);
		if (bannerView != null) {
			bannerView.setVisibility(View.VISIBLE);
		}
	}
}
