package ParticleAPI;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Particle {

    /**
     * Shows the particle to these players only. Arguments as the old particle
     * packet took them; Player#spawnParticle always sends it as a long-distance
     * particle, so longDistance needs nothing more.
     */
    public void sendParticle(Collection<? extends Player> players, EnumParticle particle, boolean longDistance,
                             float x, float y, float z, float offsetX, float offsetY, float offsetZ,
                             float speed, int count) {
        for (Player player : players) {
            player.spawnParticle(particle.getBukkitParticle(), x, y, z, count, offsetX, offsetY, offsetZ, speed);
        }
    }
}
