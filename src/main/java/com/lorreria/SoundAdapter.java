/*
 * Shows a list of named sounds, each row with a title, duration, play/pause button and progress
 * bar, playing them through one SoundPlayer per row loaded from the matching link. Binding creates
 * the player, whose callbacks fill the row's duration, reveal its button and move its bar. Taps
 * start, pause or switch players through shared current player, button and position fields,
 * pausing the playing sound before another starts. An interstitial ad is shown each time a tap
 * starts playback while nothing is playing.
 */
package com.lorreria;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Builds one SoundPlayer per row on its first bind and keeps a single shared "current" player,
 * button and position for play and pause across rows.
 */
public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundHolder> {
    /**
     * Names and links are parallel lists read at the same position; links needs at least as many
     * entries as names, which sets the item count.
     */
    private List<String> soundNames;
    private List<String> soundLinks;
    /**
     * One slot per name, null until that row is first bound, and still null if building its player
     * failed.
     */
    private List<SoundPlayer> soundPlayerList;
    private Context context;
    /**
     * Null until a bind finds a player; then the first player bound, and after any tap the one
     * last started.
     */
    private SoundPlayer currentSoundPlayer;
    private InterstitialAd interstitialAd;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Width in pixels of the last tapped row, used as the progress bar maximum and to scale
     * percent progress.
     */
    private int maxProgress;
    private int currentPositionPlayer = RecyclerView.NO_POSITION;
    private ImageView currentBtnPlayer;
    private final String EXTENSION = ".mp3";

    public SoundAdapter(Context context, List<String> names, List<String> links, InterstitialAd interstitialAd) {
        this.soundNames = names;
        this.soundLinks = links;
        this.context = context;
        this.interstitialAd = interstitialAd;
        // Pre-filled with nulls so set(position, ...) works for any position in any bind order.
        this.soundPlayerList = new ArrayList<>(Collections.nCopies(names.size(), null));
    }

    @Override
    public SoundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.sound_item, parent, false);
        return new SoundHolder(view);
    }

    @Override
    public void onBindViewHolder(final SoundHolder holder, final int position) {
        String title = soundNames.get(position);
        final String link = soundLinks.get(position);
        holder.title.setText(title);

        // A row that holds the current sound and is bound again keeps its button as the current
        // button.
        if (position == currentPositionPlayer) {
            currentBtnPlayer = holder.play;
        }

        try {
            // A row bound again keeps the player made at its first bind.
            if (soundPlayerList.get(position) == null) {
                SoundPlayer soundPlayer = new SoundPlayer(context, link,
                        new SoundPlayer.OnMediaListener() {
                            // Called from onPrepared with the length in milliseconds; showing the
                            // button here makes the row tappable only once its player is ready.
                            @Override
                            public void onGetDuration(int duration) {
                                String time = durationToString(duration);
                                holder.time.setText(time);
                                holder.play.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onProgress(int progress) {
                                // Multiplying first keeps integer division from rounding small
                                // percents to zero: a 1080-pixel row at 40 percent gives 1080 * 40
                                // / 100 = 432.
                                holder.viewProgress.setProgress(maxProgress * progress / 100);
                            }

                            @Override
                            public void onComplete() {
                                // Only this row's bar and icon reset; the current fields stay, so
                                // the next tap sees a stopped player and starts the tapped row.
                                holder.viewProgress.setProgress(0);
                                holder.play.setImageResource(R.drawable.ic_play);
                            }
                        });
                // If the constructor throws, the position keeps no player and its button stays
                // hidden.
                soundPlayerList.set(position, soundPlayer);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // The first bind that makes a player sets the current player, so the click handler, whose
        // button shows only once a player is prepared, never sees a null player.
        if (currentSoundPlayer == null) {
            currentSoundPlayer = soundPlayerList.get(position);
        }

        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, when the row has been laid out and has its real width.
                maxProgress = holder.itemView.getWidth();
                holder.viewProgress.setMax(maxProgress);

                // In case there is no sound playing
                if (!currentSoundPlayer.isPlaying()) {
                    interstitialAd.show();

                    currentBtnPlayer = holder.play;
                    currentSoundPlayer = soundPlayerList.get(position);
                    currentSoundPlayer.start();
                    currentPositionPlayer = position;

                    // Change the button for pause
                    currentBtnPlayer.setImageResource(R.drawable.ic_pause);
                } else {
                    if (position == currentPositionPlayer) {
                        currentSoundPlayer.pause();
                        // Change the button for play
                        currentBtnPlayer.setImageResource(R.drawable.ic_play);
                    } else {
                        // Change last button for play
                        currentBtnPlayer.setImageResource(R.drawable.ic_play);
                        currentSoundPlayer.pause();

                        currentBtnPlayer = holder.play;
                        currentSoundPlayer = soundPlayerList.get(position);
                        currentSoundPlayer.start();
                        currentPositionPlayer = position;
                        // Change new button for pause
                        currentBtnPlayer.setImageResource(R.drawable.ic_pause);
                    }
                }
            }
        });
    }

    @Override
    public void onViewRecycled(SoundHolder holder) {
        super.onViewRecycled(holder);

        // Scrolling the playing row off screen pauses it and restores its play icon.
        int itemPosition = holder.getLayoutPosition();
        if (currentPositionPlayer != RecyclerView.NO_POSITION && itemPosition == currentPositionPlayer) {
            holder.play.setImageResource(R.drawable.ic_play);
            currentSoundPlayer.pause();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so a holder is reused only for the position it was
        // first bound to and the player callbacks that captured it keep updating the right row.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.soundNames.size();
    }

    /**
     * Whole minutes, then the seconds left over: 125000 ms gives 2 minutes and 125 - 120 = 5
     * seconds, so "02:05"; 100 minutes or more prints three minute digits.
     */
    private String durationToString(int milliseconds) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                        TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    /**
     * The current player is stopped, then every player in the list is released.
     */
    public void onDestroy() {
        if (currentSoundPlayer != null) {
            currentSoundPlayer.stop();
        }
        for (SoundPlayer soundPlayer : soundPlayerList) {
            if (soundPlayer != null) {
                soundPlayer.release();
            }
        }
        compositeDisposable.clear();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, before onBindViewHolder reads
     * them.
     */
    protected class SoundHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_sound)
        public TextView title;
        @BindView(R.id.play_sound)
        public ImageView play;
        @BindView(R.id.time_sound)
        public TextView time;
        @BindView(R.id.viewProgress)
        public ProgressBar viewProgress;

        public SoundHolder(View soundView) {
            super(soundView);

            ButterKnife.bind(this, itemView);
        }
    }
}
