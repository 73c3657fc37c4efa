package TitleAPI;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Sends titles the way the callers drive it: set the texts and times, then
 * sendTimes, sendTitle and (optionally) sendSubTitle to the same players.
 * Player#sendTitle carries title, subtitle and times in one go, so the
 * subtitle travels with the title; sendSubTitle only sends when the subtitle
 * changed since the last sendTitle.
 */
public class Title {

    // Minecraft's own title times (ticks), for callers that set none
    private int fadeIn = 10;
    private int stay = 70;
    private int fadeOut = 20;

    private String title = "";
    private String subTitle = "";
    private String sentSubTitle;

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle == null ? "" : subTitle;
    }

    public void setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setStay(int stay) {
        this.stay = stay;
    }

    public void setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
    }

    // The times go out with every title (Player#sendTitle), nothing to send on their own
    public void sendTimes(Collection<? extends Player> players) {
    }

    public void sendTitle(Collection<? extends Player> players) {
        for (Player player : players) {
            player.sendTitle(title, subTitle, fadeIn, stay, fadeOut);
        }
        sentSubTitle = subTitle;
    }

    public void sendSubTitle(Collection<? extends Player> players) {
        if (subTitle.equals(sentSubTitle)) {
            return;
        }
        for (Player player : players) {
            player.sendTitle(title, subTitle, fadeIn, stay, fadeOut);
        }
        sentSubTitle = subTitle;
    }

    public void sendReset(Collection<? extends Player> players) {
        for (Player player : players) {
            player.resetTitle();
        }
    }
}
