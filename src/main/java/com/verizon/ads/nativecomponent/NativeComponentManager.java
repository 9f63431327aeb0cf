/*
 * Builds Android views for native ad components described as JSON, and hands loading, session
 * state and JSON lookup to a ComponentRegistry. Each create method first resolves the component's
 * JSON through findComponentInfo. That lookup searches the bundle's own JSON when the bundle is a
 * JsonHolder, and otherwise the registry's components JSON. The method then checks the content
 * type and builds an image, video, text or nested bundle component. Tap actions are searched on
 * the component and then up through its enclosing bundles, and a click runs them through a
 * ComponentEventHandler posted to the UI thread. The session given to startSession is kept for
 * getSession, and the listener set with setListener receives click and event callbacks.
 */
package com.verizon.ads.nativecomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.iab.omid.library.oath.adsession.video.VideoEvents;
import com.verizon.ads.AdLogger;
import com.verizon.ads.AdResult;
import com.verizon.ads.AdSession;
import com.verizon.ads.nativeplacement.AdTextView;
import com.verizon.ads.nativeplacement.ComponentProvider;
import com.verizon.ads.nativeplacement.MediaComponent;
import com.verizon.ads.nativeplacement.NativeComponentBundle;
import com.verizon.ads.nativeplacement.NativePlacementView;
import com.verizon.ads.registry.ComponentRegistry;
import com.verizon.ads.utils.StringUtils;
import com.verizon.ads.utils.ThreadUtils;
import com.verizon.ads.utils.TrackingUtils;

import java.io.File;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK-internal implementation of the {@link com.verizon.ads.nativeplacement.ComponentProvider}.
 */
public class NativeComponentManager implements ComponentProvider {
    /**
     * Shared with the helper classes in this package; TapActionListener and TrackerUrlsRunnable
     * log through it too.
     */
    static final AdLogger logger =
        AdLogger.getInstance(NativeComponentManager.class);
    /**
     * getVersion, getComponentInfos, getComponentIds, loadComponents, startSession and release all
     * forward straight to this registry.
     */
    private ComponentRegistry componentStore =
        new ComponentRegistry();
    /**
     * Set only by startSession, so it stays null until a session is started.
     */
    private AdSession session;
    /**
     * Package-visible so TapActionListener and PlacementEventListener can read it. Each checks for
     * null, so with no listener set, clicks still run their actions but no callback fires.
     */
    ComponentEventListener listener;

    /**
     * @param componentId The id of the native component.
     * @return The Native View component.
     */
    @Override
    public NativePlacementView createComponent(final NativeComponentBundle bundle,
                                                   final Context context,
                                                   final String componentId) {
        NativePlacementView nativePlacementView;
        if (context == null) {
            logger.error("context cannot be null.");
            return null;
        }
        // A null bundle or an empty id also yields null here; findComponentInfo logs that case,
        // and the message below logs it again.
        JSONObject componentInfo = findComponentInfo(bundle, componentId);
        if (componentInfo == null) {
            logger.error(String.format("Could not find component info for id <%s>",
                                        componentId));
            return null;
        }
        try {
            String contentType;
            // getString throws JSONException when "asset" is absent, which lands in the catch
            // below and returns null. The value is read as a local file path, so the media must
            // already be on disk.
            File mediaFile = toFile(componentInfo.getString("asset"));
            if (!mediaFile.exists()) {
                logger.error(
                    String.format("Media asset for component <%s> does not exist.", componentId));
                return null;
            }

            // contentType, width and height are required; a missing value or a non-numeric size
            // throws into the catch.
            contentType = componentInfo.getString("contentType");
            int width = componentInfo.getInt("width");
            int height = componentInfo.getInt("height");
            // Only autoplay is optional; it defaults to true when the key is absent or not a
            // boolean.
            final boolean autoplay = componentInfo.optBoolean("autoplay", true);

            // Dispatch uses a case-sensitive MIME prefix, so "image/png" builds an image overlay
            // and "video/mp4" a video controller, while "Image/png" falls to the error branch.
            if (contentType.startsWith("image/")) {
                nativePlacementView = createImageComponent(context, componentId, mediaFile, width, height);
            } else if (contentType.startsWith("video/")) {
                // Video measurement comes from the bundle's media component when there is one;
                // otherwise the video is built with a null measurement object.
                MediaComponent mediaComponent = bundle.getMediaComponent();
                VideoEvents videoMeasurement = null;
                if (mediaComponent != null) {
                    videoMeasurement = mediaComponent.getVideoMeasurement();
                }
                nativePlacementView = createVideoComponent(context, mediaFile, width, height, autoplay, videoMeasurement);
            } else {
                logger.error(String.format(
                    "Unexpected content type <%s> display media component with Id <%s>",
                    contentType, componentId));
                // Leaving the view null makes the call below log that no tap listeners can be
                // registered, and the method then returns null.
                nativePlacementView = null;
            }
            // Runs after every branch, including a null view from a failed bitmap decode, in which
            // case it only logs.
            registerTapListeners(context, nativePlacementView, bundle, componentInfo);
            return nativePlacementView;
        } catch (JSONException e) {
            logger.error(
                String.format("Invalid structure for display media component with id <%s>",
                              componentId), e);
        }
        return null;
    }

    /**
     * @return The AdSession.
     */
    @Override
    public AdSession getSession() {
        return this.session;
    }

    /**
     * @return The version of the component provider.
     * {@link com.verizon.ads.nativeplacement.ComponentProvider#getVersion()}
     */
    @Override
    public String getVersion() {
        return componentStore.getVersion();
    }

    @Override
    public JSONArray getComponentInfos() {
        return componentStore.getComponentInfos();
    }

    @Override
    public void setListener(final ComponentEventListener listener) {
        this.listener = listener;
    }

    /**
     * Searches the bundle's own JSON for a JsonHolder and the registry's full components JSON for
     * anything else; the null third argument is passed to the registry as is.
     */
    JSONObject lookupComponentInfo(final NativeComponentBundle bundle, String componentId) {
        return componentStore.lookupComponentInfo(getBundleJson(bundle), componentId, null);
    }

    @Override
    public void loadComponents(final boolean allowCache, final int componentDefaultTtl, final LoadComponentsListener loadComponentsListener) {
        // A null listener is rejected up front because the adapter forwards completion to it
        // without checking.
        if (loadComponentsListener == null) {
            logger.error("loadComponentsListener must not be null.");
            return;
        }

        componentStore.loadComponents(allowCache, componentDefaultTtl, new ComponentsListenerAdapter(this, loadComponentsListener));
    }

    /**
     * TrackerUrlsRunnable calls this once for each tracker URL it reads.
     */
    void fireTrackingUrl(final String url) {
        TrackingUtils.fireUrl(url);
    }

    @Override
    public void destroy() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void release() {
        // Delegates teardown to the registry that holds the loaded components.
        componentStore.release();
    }

    /**
     * @param componentId The identifier of the component.
     * @return The Text component.
     */
    @Override
    public AdTextView createTextComponent(final NativeComponentBundle bundle,
                                                final Context context,
                                                final String componentId) {
        // Same precondition order as createComponent: first the context, then the component
        // lookup.
        if (context == null) {
            logger.error("context cannot be null.");
            return null;
        }
        JSONObject componentInfo = findComponentInfo(bundle, componentId);
        if (componentInfo == null) {
            logger.error(String.format("Could not find component info for id <%s>",
                                        componentId));
            return null;
        }
        try {
            String contentType = componentInfo.getString("contentType");
            // Any "text/" subtype is accepted, for example "text/plain"; other types return null
            // without building a view.
            if (!contentType.startsWith("text/")) {
                logger
                    .error(String.format("Invalid content type <%s> for text component with id <%s>",
                                          contentType, componentId));
                return null;
            }
            // The "data" string becomes the view's text as is; a missing key throws into the
            // catch.
            String text = componentInfo.getString("data");
            AdTextView textView = createTextView(context, text);
            // Tap actions attach to text views the same way as to media views, so text components
            // can be clickable too.
            registerTapListeners(context, textView, bundle, componentInfo);
            return textView;
        } catch (JSONException e) {
            logger
                .error(String.format("Invalid structure for text component with id <%s>", componentId),
                        e);
        }
        return null;
    }

    /**
     * @param componentId The component to be retrieved from the Bundle.
     * @return The bundle component.
     * {@link ComponentProvider#createBundleComponent(NativeComponentBundle, String)}
     */
    @Override
    public NativeComponentBundle createBundleComponent(final NativeComponentBundle bundle,
                                                           final String componentId) {
        // No Context is checked here, because a bundle component is only a JSON wrapper and builds
        // no view.
        JSONObject componentInfo = findComponentInfo(bundle, componentId);
        if (componentInfo == null) {
            logger.error(String.format("Could not find component info for id <%s>",
                    componentId));
            return null;
        }
        try {
            String contentType = componentInfo.getString("contentType");
            // Matched case-insensitively, so "Bundle" and "BUNDLE" also pass, unlike the prefix
            // checks for media and text.
            if (!("bundle".equalsIgnoreCase(contentType))) {
                logger.error(String.format("Invalid content type <%s> for bundle component with id <%s>",
                        contentType, componentId));
                return null;
            }
            // The JsonHolder keeps the parent bundle and this component's JSON. Later lookups
            // through it search that JSON instead of the registry's.
            return createBundle(bundle, componentInfo);
        } catch (JSONException e) {
            logger.error(String.format("Invalid structure for bundle component with id <%s>",
                					componentId), e);
        }
        return null;
    }

    @Override
    public Set<String> getComponentIds() {
        return componentStore.getComponentIds();
    }

    /**
     * Shared precondition check for all three create methods. A null bundle, or a null or empty
     * id, is logged and yields null before any registry lookup.
     */
    JSONObject findComponentInfo(final NativeComponentBundle bundle, final String componentId) {
        if (bundle == null) {
            logger.error("nativeComponentBundle cannot be null.");
            return null;
        }
        if (StringUtils.isEmpty(componentId)) {
            logger.error("componentId cannot be null or empty string.");
            return null;
        }
        return lookupComponentInfo(bundle, componentId);
    }

    @Override
    public AdResult startSession(final AdSession session) {
        // The session is stored before the registry starts it, so getSession returns it whatever
        // result the registry reports.
        this.session = session;
        return componentStore.startSession(session);
    }

    AdTextView createTextView(final Context context, final String text) {
        AdTextView textView = new AdTextView(context);
        textView.setText(text);
        return textView;
    }

    ComponentRegistry.ComponentConfig getComponentConfig(final String componentId) {
        return componentStore.getComponentConfig(componentId);
    }

    ImageOverlayView createImageComponent(final Context context,
                                          final String componentId,
                                          final File mediaFile,
                                          final int width,
                                          final int height) {
        // Decoded without options; the width and height are passed only to the overlay view.
        Bitmap bitmap = decodeBitmap(mediaFile);
        // BitmapFactory returns null for a missing or undecodable file, which is logged here and
        // turned into a null view.
        if (bitmap == null) {
            logger.error(
                String.format("Bitmap could not be decoded for component Id <%s>", componentId));
            return null;
        }
        return createImageView(context, bitmap, width, height);
    }

    void runInBackground(final Runnable runnable) {
        ThreadUtils.runInBackground(runnable);
    }

    ImageOverlayView createImageView(final Context context,
                                     final Bitmap bitmap,
                                     final int width,
                                     final int height) {
        ImageOverlayView imageOverlayView = new ImageOverlayView(context);
        imageOverlayView.addImage(bitmap, width, height);
        return imageOverlayView;
    }

    Bitmap decodeBitmap(final File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    VideoAdController createVideoComponent(final Context context,
                                           final File mediaFile,
                                           final int width,
                                           final int height,
                                           final boolean autoplay, VideoEvents videoMeasurement) {
        // Size, autoplay and measurement are fixed by the constructor; the file is attached
        // afterwards.
        VideoAdController videoAdController = new VideoAdController(context, width, height, autoplay, videoMeasurement);
        videoAdController.setVideoFile(mediaFile);
        return videoAdController;
    }

    File toFile(final String filePath) {
        return new File(filePath);
    }

    JsonHolder createBundle(final NativeComponentBundle bundle, final JSONObject componentInfo) {
        return new JsonHolder(bundle, componentInfo);
    }

    JSONObject getBundleJson(final NativeComponentBundle bundle) {
        // A JsonHolder carries its own component JSON. Any other bundle, including null, falls
        // back to the registry's top-level components JSON.
        return (bundle instanceof JsonHolder) ? ((JsonHolder) bundle).json : componentStore.getComponentsJson();
    }

    void registerTapListeners(final Context context,
                              final View view,
                              final NativeComponentBundle component,
                              final JSONObject componentInfo) {
        // A null view means an earlier build step failed; the error is logged and nothing is
        // attached.
        if (view == null) {
            logger.error("Cannot register tap listeners for null view.");
            return;
        }
        JSONArray actions = getActions(component, componentInfo, "tap");
        // With no tap actions on the component or any enclosing bundle, the view gets no click
        // listener, so its clicks are not reported to the event listener either.
        if ((actions == null) || (actions.length() == 0)) {
            return;
        }
        // The new listener holds the manager, bundle, actions and context, and replaces any click
        // listener set on the view before.
        view.setOnClickListener(new TapActionListener(this, component, actions, context));
    }

    void dispatchEvents(final Context context, final JSONObject action) {
        // Each action gets its own handler, which is posted to the UI thread instead of running on
        // the calling thread.
        ComponentEventHandler componentEventHandler = new ComponentEventHandler(this, action, context);
        runOnUiThread(componentEventHandler);
    }

    /**
     * Worked example: a text component inside bundle B, whose parent is null, first reads
     * "events.tap.actions" in the text's info. On a miss it recurses with B's parent (null) and
     * B's JSON, reading "defaultEvents.tap.actions" there. Because that call has a null bundle, it
     * returns null if nothing is found.
     */
    JSONArray getActions(final NativeComponentBundle component,
                         final JSONObject componentInfo,
                         String eventType) {
        // With component info present, a non-null bundle selects the "events" key and a null
        // bundle selects "defaultEvents"; without component info no key is read.
        String actionType = ((componentInfo != null)
                ? component != null ? "events" : "defaultEvents"
                : null);
        JSONObject actions = (actionType != null ? componentInfo.optJSONObject(actionType) : null);
        if (actions != null) {
            JSONObject eventActions = actions.optJSONObject(eventType);
            if (eventActions != null) {
                try {
                    // getJSONArray throws if "actions" is missing or not an array; that is logged,
                    // and the search moves on to the enclosing bundle.
                    JSONArray actionsArray = eventActions.getJSONArray("actions");
                    // An empty array counts as no actions, so the search continues upward.
                    if (actionsArray.length() > 0) {
                        return actionsArray;
                    }
                } catch (JSONException e) {
                    logger.error(String.format("No actions specified for event <%s>", eventType), e);
                }
            }
        }
        // Fall back to the actions defined on the enclosing bundle.
        return (component != null) ? getActions(component.getParentBundle(), getBundleJson(component),
                                                eventType) : null;
    }

    /**
     * dispatchEvents posts every action handler through here.
     */
    void runOnUiThread(Runnable r) {
        ThreadUtils.runOnUiThread(r);
    }
}
