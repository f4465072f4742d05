package com.bravotro.stringbean.screens.incident.recycler;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.screens.incident.Bean;
import com.bravotro.stringbean.screens.incident.IncidentBeansHolder;
import com.bravotro.stringbean.screens.incident.recycler.viewholders.AudioBeanMediaPresenter;
import com.bravotro.stringbean.screens.incident.recycler.viewholders.AudioItemViewHolder;
import com.bravotro.stringbean.screens.incident.recycler.viewholders.BeanViewHolder;
import com.bravotro.stringbean.screens.incident.recycler.viewholders.ImageAndTextItemViewHolder;
import com.bravotro.stringbean.screens.incident.recycler.viewholders.ImageItemViewHolder;
import com.bravotro.stringbean.screens.incident.recycler.viewholders.TextItemViewHolder;
import com.bravotro.stringbean.screens.reusable.PhotoViewFragment;
import com.bravotro.stringbean.utils.LocationUtils;
import com.bravotro.stringbean.utils.RoundedCornersTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter class for the incident list.
 *
 * Is responsible for displaying all the beans.
 * Creates an instance of the suitable {@link RecyclerView.ViewHolder} for each type of beans,
 * and binds it to the suitable data.
 * Contains a hash map that maps between the incident state and the set of colors suitable for that state.
 * There is a special kind of concrete {@link RecyclerView.ViewHolder} for each of the following bean types:
 * - {@link TextItemViewHolder} - display items that have no media.
 * - {@link ImageItemViewHolder} - display items with an image.
 * - {@link AudioItemViewHolder} - display items with an audio file.
 *
 */
public class StringBeanIncidentRecAdapter extends RecyclerView.Adapter<BeanViewHolder> {
    private static final String TAG = "StringBean.SBIRA";
    /**
     * View type ids come from each bean's getBeanType(); onCreateViewHolder and onBindViewHolder
     * switch on these same values, so a new type must be added to both switches.
     */
    static public final int AUDIO_TYPE = 0;
    static public final int TEXT_TYPE = 1;
    static public final int IMAGE_TYPE = 2;
    static public final int IMAGE_AND_TEXT_TYPE = 3;
    static public final int SB_TYPE = 4;
    static public final  int PUBLISH_TYPE = 5;
    /**
     * OTHER_UPLOADED_TYPE and OHTER_PERSON_AUDIO_TYPE share the value 16, so a switch cannot tell
     * them apart and cannot list both as cases.
     */
    static public final int OTHER_UPLOADED_TYPE = 16;
    static public final int OHTER_PERSON_AUDIO_TYPE = 16;
    static public final int OHTER_PERSON_TEXT_TYPE = 17;
    static public final int OHTER_PERSON_IMAGE_TYPE = 18;
    static public final int OHTER_PERSON_IMAGE_AND_TEXT_TYPE = 19;
    static public final int OHTER_PERSON_SB_TYPE = 20;
    /**
     * GIF_TYPE has no case in onCreateViewHolder, so it falls through to the default
     * publication-style text holder, and binding it skips every type-specific step.
     */
    public static final int GIF_TYPE = 7;

    private Context context;

    /**
     * Handle click event on the image by displaying a photo view fragment on top of the main fragment.
     */
    StringBeanGeneralFragment.ParentListener parentListener;


    private final List<IncidentBeanDisplayModel> objects; //A list of the beans.
    private final SparseArray<AudioBeanMediaPresenter> audioBeanPresenters; //A list of media presenters, one for each audio bean.

    /**
     * Map between incident states and the matching color set, including two line colors and a background color.
     */
    private static HashMap<String, ColorHolder> colorMap = new HashMap<>();

    /**
     * A holder for set of colors.
     */
    private class ColorHolder {
        /**
         * Fixed order: index 0 is the lower line, 1 the upper line, 2 the background; the getters
         * depend on this order.
         */
        List<Integer> colors;

        /**
         * The single line color is used for both the lower and the upper line.
         */
        public ColorHolder (int lowerLine , int background){
            colors = new ArrayList<>();
            colors.add(lowerLine); //The color of the line beneath the icon.
            colors.add(lowerLine); //The color of the line above the icon.
            colors.add(background); //The color of the bubble behind the text.
        }
        public ColorHolder (int lowerLine , int upperLine, int background){
            colors = new ArrayList<>();
            colors.add(lowerLine);
            colors.add(upperLine);
            colors.add(background);
        }
        public int getUpperLine(){
            return colors.get(1);
        }
        public int getLowerLine(){
            return colors.get(0);
        }
        public int getBackgroundColor(){
            return colors.get(2);
        }
    }

    public StringBeanIncidentRecAdapter(Context context, StringBeanGeneralFragment.ParentListener parentListener , List<IncidentBeanDisplayModel> objects) {
        super();
        this.context = context;
        this.parentListener = parentListener;
        this.objects = objects;

        initializeColors();

        audioBeanPresenters = new SparseArray<>();
        // Presenters are keyed by adapter position, so an audio bean is found only while its
        // position stays the same.
        for(int i = 0; i < objects.size(); i++){
            Bean bean = objects.get(i);
            if(bean.getBeanType() == AUDIO_TYPE){
                audioBeanPresenters.put(i, getMediaPresenterForAudioBean((IncidentBeanDisplayModel) bean));
            }
        }
        // Presenters at or after positionStart move up by itemCount, and every inserted audio
        // bean gets a presenter.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                for(int i = audioBeanPresenters.size() - 1; i >= 0; i--){
                    int key = audioBeanPresenters.keyAt(i);
                    if(key < positionStart) break;
                    AudioBeanMediaPresenter presenter = audioBeanPresenters.valueAt(i);
                    audioBeanPresenters.removeAt(i);
                    audioBeanPresenters.put(key + itemCount, presenter);
                }
                for(int i = positionStart; i < positionStart + itemCount; i++){
                    Bean bean = objects.get(i);
                    if(bean.getBeanType() == AUDIO_TYPE){
                        audioBeanPresenters.put(i,
                                getMediaPresenterForAudioBean((IncidentBeanDisplayModel) bean));
                    }
                }

                super.onItemRangeInserted(positionStart, itemCount);
            }
        });
    }

    private AudioBeanMediaPresenter getMediaPresenterForAudioBean(IncidentBeanDisplayModel bean) {
        // The local file is preferred; the remote URL is used only when no local path is set.
        String resourcePath = bean.getResourceLocalPath() != null?
                bean.getResourceLocalPath() : bean.getResourceUrl();
        return new AudioBeanMediaPresenter(resourcePath
                , bean.getMediaDuration());
    }

    /**
     * Initialize the hash map that maps each state to a color set.
     */
    private void initializeColors() {
        int post_pub_color = ContextCompat.getColor(context, R.color.colorAccent);
        int pre_pub_color1 = ContextCompat.getColor(context, R.color.colorPrimary);
        int pre_pub_color2 = ContextCompat.getColor(context, R.color.colorSecondary);
        // Any publication state other than these three keys makes colorMap.get return null, and
        // setColors then throws.
        colorMap.put("post_publication",
                new ColorHolder(post_pub_color, post_pub_color));
        colorMap.put("pre_publication",
                new ColorHolder(pre_pub_color1, pre_pub_color2));
        // For a publisher, the lower line and background use the accent color, while the upper
        // line uses the primary color.
        colorMap.put("publisher",
                new ColorHolder(post_pub_color, pre_pub_color1 , post_pub_color));
    }

    public List<? extends Bean> getObjects() {
        return objects;
    }

    /**
     * Creates an instance of the matching {@link RecyclerView.ViewHolder} for each type of {@link Bean} item.
     *
     * @param viewGroup
     * @param viewType
     * @return A {@link RecyclerView.ViewHolder} instance for the incident bean in the specified type, with
     * the corresponding layout.
     */
    @Override
    public BeanViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        switch (viewType) {
            case AUDIO_TYPE:
                return new AudioItemViewHolder(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_layout_audio_bean, viewGroup, false)
                        , context);

            case TEXT_TYPE: //Bean without an image.
                return new TextItemViewHolder(LayoutInflater
                                .from(viewGroup.getContext())
                                .inflate(R.layout.item_layout_text_bean, viewGroup, false)
                        , context, false); //Give the ViewHolder the info that is not a publication status.
            case IMAGE_TYPE: //Bean with a single image
                return new ImageItemViewHolder(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_layout_image_bean, viewGroup, false)
                , context);
            case IMAGE_AND_TEXT_TYPE: //Bean with an image and text
                return new ImageAndTextItemViewHolder(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_layout_image_and_text_bean, viewGroup, false)
                , context);
            case PUBLISH_TYPE:
                return new TextItemViewHolder(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_layout_text_bean, viewGroup, false)
                        , context, true); //Give the ViewHolder the info that it's a publication status update.
        }
        // Unknown view types, including GIF_TYPE, get a text holder flagged as a publication
        // status update.
        return new TextItemViewHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_layout_text_bean, viewGroup, false)
                , context, true);
    }

    /**
     * Delegates the work to a special method, according to the {@link Bean} type.
     *
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(BeanViewHolder viewHolder, int position) {
        // Colors, icon and time are set for every type before the type-specific binding runs.
        setColors(viewHolder, position);
        viewHolder.setIcon(objects.get(position).getIconResourceId());
        viewHolder.setBeanTime(objects.get(position).getDatetime());

        switch (viewHolder.getItemViewType()) {
            case TEXT_TYPE:
                onBindViewHolder((TextItemViewHolder) viewHolder, position);
                break;
            case PUBLISH_TYPE:
                onBindViewHolder((TextItemViewHolder) viewHolder, position);
                break;
            case IMAGE_TYPE:
                onBindViewHolder((ImageItemViewHolder) viewHolder, position);
                break;
            case IMAGE_AND_TEXT_TYPE:
                onBindViewHolder((ImageAndTextItemViewHolder) viewHolder, position);
                break;
            case AUDIO_TYPE:
                onBindViewHolder((AudioItemViewHolder) viewHolder, position);
                break;
            case GIF_TYPE:
                break;
        }
    }

    /**
     * Handles audio items binding, delegates it to the media presenter after it handles the reply displacement.
     *
     * @param viewHolder
     * @param position
     */
    private void onBindViewHolder(AudioItemViewHolder viewHolder, int position) {
        final IncidentBeanDisplayModel audioBean = objects.get(position);
        handleReplyDisplacement(viewHolder, audioBean);
        // Throws if no presenter was stored for this position.
        final AudioBeanMediaPresenter audioBeanMediaPresenter = audioBeanPresenters.get(position);
        audioBeanMediaPresenter.bindViewHolder(viewHolder);
    }

    @Override
    public void onViewRecycled(BeanViewHolder holder) {
        // getAdapterPosition() can be NO_POSITION (-1) for a removed item; the layout position is
        // used instead, and a missing presenter is skipped.
        if(holder.getItemViewType() == AUDIO_TYPE){
            int position = holder.getAdapterPosition() != RecyclerView.NO_POSITION
                    ? holder.getAdapterPosition() : holder.getLayoutPosition();
            AudioBeanMediaPresenter presenter = audioBeanPresenters.get(position);
            if(presenter != null) presenter.unbindViewHolder();
        }

        super.onViewRecycled(holder);
    }

    /**
     * Get the set of colors matching the incident state, and set them as the background colors.
     *
     * @param itemViewHolder
     * @param position
     */
    private void setColors(BeanViewHolder itemViewHolder, int position) {
        itemViewHolder.setBackgroundLineColors(colorMap.get(objects.get(position).getPublicationState()).getUpperLine()
                , colorMap.get(objects.get(position).getPublicationState()).getLowerLine());
        itemViewHolder.setBackgroundColor(colorMap.get(objects.get(position).getPublicationState()).getBackgroundColor());
    }

    /**
     * Handles text items binding, sets the text after it handles the reply displacement.
     *
     * @param textHolder
     * @param position
     */
    private void onBindViewHolder(TextItemViewHolder textHolder, int position) {
        IncidentBeanDisplayModel bean = objects.get(position);
        handleReplyDisplacement(textHolder, bean);
        textHolder.setText(bean.getTitle());
    }

    /**
     * In case the bean is a reply, the text view is displaced to make room for the replier's image.
     * @param textHolder
     * @param bean
     */
    private void handleReplyDisplacement(BeanViewHolder textHolder, IncidentBeanDisplayModel bean) {
        textHolder.activateDisplacement(bean.isReply());
        if(bean.isReply()){
            textHolder.setReplierImage(bean.getReplierImage());
        } else{
            textHolder.hideImage();
        }
        // Replies hide the bean icon; they show the replier's image in its place.
        textHolder.setIconVisibility(!bean.isReply());
    }

    /**
     * Handles image items binding.
     *
     * @param imageHolder
     * @param position
     */
    private void onBindViewHolder(final ImageItemViewHolder imageHolder, final int position) {
        Callback callback = new Callback() {
            @Override
            public void onSuccess() {
                // Corners are rounded only after Picasso loads the image; on error the view is
                // left unchanged.
                RoundedCornersTransform.roundCorners(imageHolder.imageView, 10);
            }

            @Override
            public void onError() {
            }

        };
        String imagePath = objects.get(position).getResourceLocalPath();
        // Records whether PhotoViewFragment gets a file path or a URL.
        boolean loadedFromFile = imagePath != null; //False if image has not been loaded yet (file does no exist).
        if(imagePath == null){ //Means the file with the resource url has not been created yet.
            String url = objects.get(position).getResourceUrl();
            // With neither a local path nor a URL, the method returns before setting a click
            // listener or handling reply displacement.
            if(url == null)return; //TODO Display something when no image was given.
            imagePath = url;
            Picasso.with(context)
                    .load(imagePath)
                    .fit()
                    .centerCrop()
                    .into(imageHolder.imageView, callback);
        } else{
            Picasso.with(context)
                    .load(new File(imagePath))
                    .fit()
                    .centerCrop()
                    .into(imageHolder.imageView, callback);
        }
        // A fragment is created on every bind, even if the image is never clicked.
        final StringBeanGeneralFragment photoFragment = PhotoViewFragment.newInstance(imagePath , loadedFromFile);
        imageHolder.imageView.setOnClickListener(view -> parentListener.displayFragment(photoFragment));
        handleReplyDisplacement(imageHolder, objects.get(position));
    }

    /**
     * Handles image and text items binding(for bean that consist of both image and text).
     * It does not need to know what to do with the image, only to know which text to display and which map to open when the image was clicked.
     *
     * @param imageAndTextHolder
     * @param position
     */
    private void onBindViewHolder(final ImageAndTextItemViewHolder imageAndTextHolder, int position) {
        // Runs the full image binding first; the click listener set below then replaces the
        // photo-view listener with one that opens the map.
        onBindViewHolder((ImageItemViewHolder)imageAndTextHolder, position);

        imageAndTextHolder.imageView.setOnClickListener(view -> {
            // The incident is fetched at click time, not when the view is bound.
            IncidentStringBean incident = IncidentBeansHolder.getInstance(view.getContext()).getIncident();
            LocationUtils.openMapWithLatLong(incident.getMainLatitude(), incident.getMainLongitude()
                    , view.getContext());
        });
        imageAndTextHolder.setText(objects.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        return objects.get(position).getBeanType();
    }

    public void pauseAudio() {
        // Walks every position, not just audio ones; positions without a presenter return null and
        // are skipped.
        for(int i = 0; i < objects.size(); i++){
            AudioBeanMediaPresenter audioBeanMediaPresenter = audioBeanPresenters.get(i);
            if(audioBeanMediaPresenter != null) audioBeanMediaPresenter.pausePlaying();
        }
    }

    public void close() {
        pauseAudio();
    }
}
