package butterknife.internal;

/** ButterKnife's click debounce is one static flag that Robolectric's paused looper may leave off between tests. */
public final class ButterKnifeTestSupport {
    private ButterKnifeTestSupport() {
    }

    public static void enableClicks() {
        DebouncingOnClickListener.enabled = true;
    }
}
