/*
 * One Comparator class backs twenty-two shared instances, each fixed to an ordinal at
 * construction. compare() switches on that ordinal, casts both arguments to the type the chosen
 * static comparison expects, and returns that comparison's result. An instance carries no state
 * beyond its final ordinal, so each constant behaves the same wherever it is used. Passing objects
 * of the wrong type for an instance makes the cast throw ClassCastException.
 */
package app.comparators;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.text.cea.Cea708Decoder;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.text.webvtt.WebvttCueParser;
import com.google.android.exoplayer2.text.webvtt.WebvttSubtitle;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.SlidingPercentile;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import java.util.Comparator;
import java.util.List;

/**
 * An instance's behaviour depends only on its ordinal; the constants below cover ordinals 0
 * through 21, one per switch branch.
 */
public final class SortComparators implements Comparator {
  /**
   * Ordinals map onto the switch cases in compare() by value, so renumbering a constant changes
   * which comparison it performs.
   */
  public static final SortComparators slowMotionSegmentOrder = new SortComparators(0);
  /**
   * This constant and the next two reach the same delegate call with the same arguments, so all
   * three order Downloads identically.
   */
  public static final SortComparators downloadStartTimeOrder = new SortComparators(1);
  public static final SortComparators downloadContentLengthOrder = new SortComparators(2);
  public static final SortComparators downloadUpdateOrder = new SortComparators(3);
  public static final SortComparators cea708CueOrder = new SortComparators(4);
  public static final SortComparators webvttElementOrder = new SortComparators(5);
  public static final SortComparators webvttCueOrder = new SortComparators(6);
  public static final SortComparators trackSelectionFormatOrder = new SortComparators(7);
  public static final SortComparators textTrackSelectionOrder = new SortComparators(8);
  public static final SortComparators audioTrackSelectionOrder = new SortComparators(9);
  public static final SortComparators descendingIntegerOrder = new SortComparators(10);
  public static final SortComparators ascendingIntegerOrder = new SortComparators(11);
  public static final SortComparators videoTrackSelectionOrder = new SortComparators(12);
  /**
   * Ordinals 13 to 15 share one delegate call and 16 to 18 another, so each group of three orders
   * VideoTrackInfo objects identically.
   */
  public static final SortComparators videoTrackPixelOrder = new SortComparators(13);
  public static final SortComparators videoTrackBitrateOrder = new SortComparators(14);
  public static final SortComparators videoTrackFrameRateOrder = new SortComparators(15);
  public static final SortComparators videoTrackCodecOrder = new SortComparators(16);
  public static final SortComparators videoTrackSizeOrder = new SortComparators(17);
  public static final SortComparators videoTrackRateOrder = new SortComparators(18);
  public static final SortComparators slidingSampleValueOrder = new SortComparators(19);
  public static final SortComparators slidingSampleIndexOrder = new SortComparators(20);
  public static final SortComparators cacheSpanLastAccessOrder = new SortComparators(21);
  // Selects which comparison compare() delegates to.
  public final int ordinal;

  /**
   * The constructor is public, so callers can build instances with any ordinal; a value outside 0
   * to 20 lands in the default branch.
   */
  public SortComparators(int ordinal) {
    this.ordinal = ordinal;
  }

  @Override
  public final int compare(Object first, Object second) {
    // Each branch casts both arguments to the delegate's parameter type; a mismatched argument
    // throws ClassCastException before the delegate runs.
    switch (this.ordinal) {
      case 0:
        return SlowMotionData.Segment.a((SlowMotionData.Segment) first, (SlowMotionData.Segment) second);
      case 1:
        return DownloadManager.InternalHandler.a((Download) first, (Download) second);
      // Cases 1 to 3 make the same call, so their results match for any pair of Downloads.
      case 2:
        return DownloadManager.InternalHandler.a((Download) first, (Download) second);
      case 3:
        return DownloadManager.InternalHandler.a((Download) first, (Download) second);
      case 4:
        return Cea708Decoder.Cea708CueInfo.a((Cea708Decoder.Cea708CueInfo) first, (Cea708Decoder.Cea708CueInfo) second);
      case 5:
        return WebvttCueParser.Element.a((WebvttCueParser.Element) first, (WebvttCueParser.Element) second);
      case 6:
        return WebvttSubtitle.a((WebvttCueInfo) first, (WebvttCueInfo) second);
      case 7:
        return BaseTrackSelection.a((Format) first, (Format) second);
      // Cases 8, 9 and 12 compare whole lists, each through the compareSelections of its own
      // track-info type.
      case 8:
        return DefaultTrackSelector.TextTrackInfo.compareSelections((List) first, (List) second);
      case 9:
        return DefaultTrackSelector.AudioTrackInfo.compareSelections((List) first, (List) second);
      // Cases 10 and 11 compare boxed Integers through two different static helpers, so their
      // orders need not agree.
      case 10:
        return DefaultTrackSelector.h((Integer) first, (Integer) second);
      case 11:
        return DefaultTrackSelector.e((Integer) first, (Integer) second);
      case 12:
        return DefaultTrackSelector.VideoTrackInfo.compareSelections((List) first, (List) second);
      case 13:
        return DefaultTrackSelector.VideoTrackInfo.a((DefaultTrackSelector.VideoTrackInfo) first, (DefaultTrackSelector.VideoTrackInfo) second);
      case 14:
        return DefaultTrackSelector.VideoTrackInfo.a((DefaultTrackSelector.VideoTrackInfo) first, (DefaultTrackSelector.VideoTrackInfo) second);
      case 15:
        return DefaultTrackSelector.VideoTrackInfo.a((DefaultTrackSelector.VideoTrackInfo) first, (DefaultTrackSelector.VideoTrackInfo) second);
      case 16:
        return DefaultTrackSelector.VideoTrackInfo.b((DefaultTrackSelector.VideoTrackInfo) first, (DefaultTrackSelector.VideoTrackInfo) second);
      case 17:
        return DefaultTrackSelector.VideoTrackInfo.b((DefaultTrackSelector.VideoTrackInfo) first, (DefaultTrackSelector.VideoTrackInfo) second);
      case 18:
        return DefaultTrackSelector.VideoTrackInfo.b((DefaultTrackSelector.VideoTrackInfo) first, (DefaultTrackSelector.VideoTrackInfo) second);
      case 19:
        return SlidingPercentile.b((SlidingPercentile.Sample) first, (SlidingPercentile.Sample) second);
      case 20:
        return SlidingPercentile.a((SlidingPercentile.Sample) first, (SlidingPercentile.Sample) second);
      // Reached for ordinal 21 and for any ordinal not listed above, so such values also compare
      // their arguments as CacheSpans.
      default:
        return LeastRecentlyUsedCacheEvictor.a((CacheSpan) first, (CacheSpan) second);
    }
  }
}
