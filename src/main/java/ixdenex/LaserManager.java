/*
 * Runs a per-player orbital strike as a state machine that advances one step on each call to tick,
 * and draws it with a boss bar, particles and sounds. storeTargetPosition and storeStationCenter
 * record where the beam lands and where it starts, keyed by player UUID. armLaser opens a
 * LaserSession, and tick moves it through COUNTDOWN, SILENCE, FIRING, IMPACT_DELAY and
 * DESTRUCTION, then BLACK_HOLE if the target was on field_10219, then COMPLETE. The shockwave
 * clears blocks in widening rings and pushes entities, and the black hole pulls, damages and
 * clears before a final explosion. When a position is missing, the handlers use the player's
 * current block position, and onServerStopped wipes all three maps.
 */
package ixdenex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

/**
 * Holds only static state, so every session, target and station center is shared by the whole
 * server, and each map is keyed by the owning player's UUID.
 */
public class LaserManager {
    
    // === LASER TIMING ===
    private static final int COUNTDOWN_TICKS = 80;         // 4 seconds charge-up
    private static final int SILENCE_TICKS = 20;           // 1 second silence before firing
    private static final int FIRING_TICKS = 30;            // 1.5 seconds of laser beam
    private static final int IMPACT_DELAY_TICKS = 100;     // 5 seconds anticipation before impact
    private static final int DESTRUCTION_DURATION_TICKS = 200; // 10 seconds of destruction
    
    // === DESTRUCTION SETTINGS ===
    private static final int DESTRUCTION_RADIUS = 50;      // Final destruction radius
    /**
     * Offsets the cannon along +Z from the station center, so the cannon sits at z + 7 + 3.2 = z +
     * 10.2, while the window glow sits at z + 7.8.
     */
    private static final int STATION_RADIUS = 7;           // Station radius offset
    private static final int SHOCKWAVE_PUSH_STRENGTH = 1;
    private static final int BLACK_HOLE_TICKS = 600;       // 30 seconds of black hole lifetime
    
    /**
     * Holds one running session per player, and its presence is what isActive reports. tick
     * removes an entry when the player cannot be found or the phase reaches COMPLETE.
     */
    private static final Map<UUID, LaserSession> activeSessions = new HashMap<>();
    /**
     * Holds the beam landing point per player. It outlives a finished or cancelled session, and
     * only storeTargetPosition overwrites it, while only onServerStopped clears it.
     */
    private static final Map<UUID, class_2338> targetPositions = new HashMap<>();
    /**
     * Holds the beam origin per player. It is removed on cancel, on COMPLETE and on server stop,
     * but not when tick drops a session because the player is gone.
     */
    private static final Map<UUID, class_2338> stationCenters = new HashMap<>();
    
    /**
     * Lists the phases in the order tick walks them. BLACK_HOLE is skipped unless the target
     * qualified, and COMPLETE only triggers cleanup on the following tick.
     */
    public enum LaserPhase {
        COUNTDOWN,
        SILENCE,
        FIRING,
        IMPACT_DELAY,
        DESTRUCTION,
        BLACK_HOLE,
        COMPLETE
    }
    
    /**
     * Holds the mutable per-player progress that the phase handlers read and rewrite on every
     * tick.
     */
    public static class LaserSession {
        public UUID playerId;
        public class_3213 bossBar;
        /**
         * Counts down within the current phase. tick decrements it before dispatching, and each
         * handler switches phase when it reaches 0 and reloads it with the next phase's length.
         */
        public int ticksRemaining;
        public LaserPhase phase;
        /**
         * Stores the outer radius of the last destroyed ring, so handleDestruction only calls
         * destroyRing when the target radius has grown past it.
         */
        public int currentDestructionRadius;
        /**
         * Guards the one-shot burst and the eligibility check at the start of DESTRUCTION. It is
         * never reset, so a session runs that burst once.
         */
        public boolean nukeStarted;
        /**
         * Starts at 1.2 on entering BLACK_HOLE, but handleBlackHole overwrites it on its first
         * tick with 3 + progress * 24.
         */
        public float blackHoleRadius;
        public boolean blackHoleExploded;
        /**
         * Decided once, on the first DESTRUCTION tick, by isGrassTarget. It selects BLACK_HOLE or
         * COMPLETE when destruction ends.
         */
        public boolean blackHoleEligible;
        
        public LaserSession(UUID playerId, class_3213 bar, int ticks) {
            this.playerId = playerId;
            this.bossBar = bar;
            this.ticksRemaining = ticks;
            this.phase = LaserPhase.COUNTDOWN;
            this.currentDestructionRadius = 0;
            this.nukeStarted = false;
            this.blackHoleRadius = 0;
            this.blackHoleExploded = false;
            this.blackHoleEligible = false;
        }

    }
    
    /**
     * Records where the beam will land. It uses the block hit within 300 blocks of the player's
     * view; with no block hit, it uses the surface 100 blocks ahead horizontally.
     */
    public static void storeTargetPosition(class_3222 player) {
        class_3218 world = player.method_51469();
        // The arguments are the distance of 300 blocks, a partial tick of 1.0f and false. The
        // result is checked against block type field_1332 before it is cast to a block hit.
        class_239 hit = player.method_5745(300.0, 1.0f, false);

        // Takes the block branch only on that hit type. Any other result, including a miss within
        // range, falls through to the horizontal projection.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) hit;
            class_2338 hitPos = blockHit.method_17777();
            targetPositions.put(player.method_5667(), hitPos.method_10062());
        } else {
            // No block hit: aim at the surface 100 blocks ahead horizontally
            class_243 look = player.method_5828(1.0f);
            // Drops the vertical part of the look vector, so looking down still aims forward. For
            // example, look (0.6, -0.5, 0.8) becomes (0.6, 0, 0.8).
            class_243 flat = new class_243(look.field_1352, 0, look.field_1350);
            // A nearly vertical look leaves a near-zero horizontal vector that cannot be
            // normalized, so it defaults to +Z.
            if (flat.method_1027() < 0.0001) {
                flat = new class_243(0, 0, 1);
            }
            class_243 dir = flat.method_1029();
            class_2338 origin = player.method_24515();
            // Offsets the player's block by 100 times the unit horizontal direction. The vector
            // (0.6, 0, 0.8) has length 1, so the target lands 60 blocks along X and 80 along Z.
            int targetX = origin.method_10263() + (int) Math.round(dir.field_1352 * 100);
            int targetZ = origin.method_10260() + (int) Math.round(dir.field_1350 * 100);
            // Takes Y from the world's field_13202 heightmap at that column, so the fallback
            // target sits on the surface rather than at the player's height.
            int targetY = world.method_8624(class_2902.class_2903.field_13202, targetX, targetZ);
            targetPositions.put(player.method_5667(), new class_2338(targetX, targetY, targetZ));
        }
    }

    /**
     * Records the beam origin that the countdown, firing and impact-delay visuals are drawn
     * around. Without it they center on the player's current block.
     */
    public static void storeStationCenter(class_3222 player, class_2338 pos) {
        stationCenters.put(player.method_5667(), pos.method_10062());
    }
    
    public static boolean isActive(UUID playerUuid) {
        return activeSessions.containsKey(playerUuid);
    }
    
    /**
     * Starts a session in COUNTDOWN with 80 ticks and a full boss bar shown to the player. It
     * reads no stored target or station, because those are only looked up by the handlers during
     * later ticks.
     */
    public static void armLaser(class_3222 player) {
        // Ignores a second arm while one is running, so a player never gets two bars or two
        // sessions.
        if (activeSessions.containsKey(player.method_5667())) {
            return;
        }
        
        // Creates the bar with color field_5784 and style field_5791, and handleCountdown later
        // swaps the color as the charge progresses.
        class_3213 bossBar = new class_3213(
            class_2561.method_43470("§c☢ ORBITAL LASER ☢ §eCHARGING..."),
            class_1259.class_1260.field_5784,
            class_1259.class_1261.field_5791
        );
        bossBar.method_14088(player);
        bossBar.method_5408(1.0f);
        
        // Because tick decrements before dispatch, 80 ticks means handleCountdown sees 79 down to
        // 0 and switches to SILENCE on the 80th call.
        LaserSession session = new LaserSession(player.method_5667(), bossBar, COUNTDOWN_TICKS);
        activeSessions.put(player.method_5667(), session);
        
        player.method_7353(class_2561.method_43470("§c§l[WARNING] §eLaser charging!"), false);
        player.method_7353(class_2561.method_43470("§6Charging: 4 seconds until firing."), false);
        
        class_3218 world = player.method_51469();
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
            OrbitalKey.ORBITAL_LASER_SEQUENCE_SOUND, class_3419.field_15256, 1.0f, 0.8f);
    }
    
    /**
     * Stops a running sequence without restoring anything already destroyed. The stored target is
     * kept, but the station center is dropped.
     */
    public static void cancelLaser(class_3222 player) {
        LaserSession session = activeSessions.remove(player.method_5667());
        if (session != null) {
            session.bossBar.method_14089(player);
            player.method_7353(class_2561.method_43470("§a[Orbital Station] Laser sequence cancelled."), false);
        }
        // Runs even when there was no session, so a stale station center is cleared either way.
        stationCenters.remove(player.method_5667());
    }
    
    /**
     * Advances every active session by one tick. It finds each session's player in the server's
     * player list, decrements the counter, then hands off to the handler for the current phase.
     */
    public static void tick(MinecraftServer server) {
        // Walks the map with an explicit iterator, because sessions are removed mid-loop through
        // it.remove(). Removing through the map itself here would break the iteration.
        Iterator<Map.Entry<UUID, LaserSession>> it = activeSessions.entrySet().iterator();
        
        while (it.hasNext()) {
            Map.Entry<UUID, LaserSession> entry = it.next();
            UUID playerId = entry.getKey();
            LaserSession session = entry.getValue();
            
            // Looks the player up by UUID on every call, so a session survives only while that
            // UUID resolves to a player on this server.
            class_3222 player = server.method_3760().method_14602(playerId);
            
            // With no player, the boss bar is cleared through method_14094 and the session is
            // dropped. The target and station maps keep their entries.
            if (player == null) {
                session.bossBar.method_14094();
                it.remove();
                continue;
            }
            
            // Decrements before the handler runs, so a freshly loaded phase of N ticks reaches 0
            // on exactly its Nth call.
            session.ticksRemaining--;
            
            switch (session.phase) {
                case COUNTDOWN:
                    handleCountdown(player, session);
                    break;
                case SILENCE:
                    handleSilence(player, session);
                    break;
                case FIRING:
                    handleFiring(player, session);
                    break;
                case IMPACT_DELAY:
                    handleImpactDelay(player, session);
                    break;
                case DESTRUCTION:
                    handleDestruction(player, session);
                    break;
                case BLACK_HOLE:
                    handleBlackHole(player, session);
                    break;
                // Reached on the tick after a handler set COMPLETE. The handler set the phase
                // without changing the counter, so this branch ends the session regardless of
                // ticksRemaining.
                case COMPLETE:
                    // Hides the bar from this player before removing the session, so the UI does
                    // not linger.
                    session.bossBar.method_14089(player);
                    it.remove();
                    // targetPositions is kept here, so the target survives after the sequence
                    // ends; stationCenters is cleared.
                    stationCenters.remove(playerId);
                    player.method_7353(class_2561.method_43470("§4§l[ORBITAL STATION] §cSurface devastation complete."), false);
                    player.method_7353(class_2561.method_43470("§7Use the Orbital Key again to return."), false);
                    break;
            }
        }
    }
    
    /**
     * Animates the charge-up and moves to SILENCE when the counter reaches 0. Charge is 1 -
     * progress, so it rises from about 0 to 1 over the 80 ticks.
     */
    private static void handleCountdown(class_3222 player, LaserSession session) {
        // Falls from 79/80 to 0, so the bar drains as the charge builds.
        float progress = (float) session.ticksRemaining / COUNTDOWN_TICKS;
        session.bossBar.method_5408(Math.max(0, progress));
        
        // Integer division shows whole seconds rounded down. For example, 79 ticks reads T-3s and
        // 19 ticks reads T-0s.
        int secondsLeft = session.ticksRemaining / 20;
        session.bossBar.method_5413(class_2561.method_43470("§c☢ ORBITAL LASER ☢ §eT-" + secondsLeft + "s"));
        
        // The bar begins in field_5784. It switches to field_5782 once progress drops below 0.5
        // (ticks below 40), then back to field_5784 below 0.25 (ticks below 20).
        if (progress < 0.25f) {
            session.bossBar.method_5416(class_1259.class_1260.field_5784);
        } else if (progress < 0.5f) {
            session.bossBar.method_5416(class_1259.class_1260.field_5782);
        }
        
        // Plays once per 20 ticks with rising pitch: 0.4 + (1 - progress) * 0.8 gives 0.6 at tick
        // 60 and 1.0 at tick 20.
        if (session.ticksRemaining % 20 == 0) {
            class_3218 world = player.method_51469();
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                OrbitalKey.ORBITAL_LASER_SEQUENCE_SOUND, class_3419.field_15256, 1.0f, 0.4f + (1.0f - progress) * 0.8f);
        }
        if (session.ticksRemaining % 40 == 0) {
            class_3218 world = player.method_51469();
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15071, class_3419.field_15256, 0.7f, 0.6f + (1.0f - progress) * 0.6f);
        }

        class_3218 world = player.method_51469();
        // Falls back to the player's current block when no station center is stored, and does the
        // same in handleFiring and handleImpactDelay.
        class_2338 stationCenter = stationCenters.getOrDefault(player.method_5667(), player.method_24515());
        double cannonX = stationCenter.method_10263() + 0.5;
        double cannonY = stationCenter.method_10264() + 2.5;
        // Places the cannon 10.2 blocks along +Z from the station center and 2.5 up, and
        // handleFiring uses the same point as the beam start.
        double cannonZ = stationCenter.method_10260() + STATION_RADIUS + 3.2;
        // At charge 0.5 (tick 40), coreCount is 3 + 4 = 7 and glowCount is 4 + 5 = 9, so bursts
        // thicken as the charge builds.
        float charge = 1.0f - progress;
        int coreCount = 3 + (int) (charge * 8);
        int glowCount = 4 + (int) (charge * 10);

        if (session.ticksRemaining % 2 == 0) {
            world.method_14199(class_2398.field_28479,
                cannonX,
                cannonY + 0.1,
                cannonZ,
                glowCount,
                0.22 + charge * 0.30,
                0.20 + charge * 0.20,
                0.22 + charge * 0.30,
                0.0);

            world.method_14199(class_2398.field_11207,
                cannonX,
                cannonY + 0.1,
                cannonZ,
                coreCount,
                0.15 + charge * 0.20,
                0.12 + charge * 0.20,
                0.15 + charge * 0.20,
                0.01);
        }

        // Draws a short stream from the cannon toward a focus point that moves out from 1.8 to 3.2
        // blocks past it as charge goes from 0 to 1. Using steps + 1 points includes both ends.
        if (session.ticksRemaining % 3 == 0) {
            double focusZ = cannonZ + 1.8 + charge * 1.4;
            int steps = 8 + (int) (charge * 6);
            for (int i = 0; i <= steps; i++) {
                double t = (double) i / steps;
                double px = cannonX;
                double py = cannonY + 0.1 + t * 0.30;
                double pz = cannonZ + (focusZ - cannonZ) * t;
                world.method_14199(class_2398.field_11207, px, py, pz, 1, 0.02, 0.02, 0.02, 0.0);
                world.method_14199(class_2398.field_28479, px, py, pz, 1, 0.02, 0.02, 0.02, 0.0);
            }
        }

        // Spaces the points evenly around a ring whose radius grows from 4.0 to 5.6 blocks. Its
        // point count grows from 10 to 18 as charge rises.
        if (session.ticksRemaining % 4 == 0) {
            int pulses = 10 + (int) (charge * 8);
            double ringRadius = 4.0 + charge * 1.6;
            for (int i = 0; i < pulses; i++) {
                double angle = 2 * Math.PI * ((double) i / pulses);
                double rx = stationCenter.method_10263() + Math.cos(angle) * ringRadius;
                double rz = stationCenter.method_10260() + Math.sin(angle) * ringRadius;
                world.method_14199(class_2398.field_29644, rx + 0.5, stationCenter.method_10264() + 1.1, rz + 0.5,
                    2, 0.06, 0.04, 0.06, 0.0);
                world.method_14199(class_2398.field_28479, rx + 0.5, stationCenter.method_10264() + 1.2, rz + 0.5,
                    1, 0.03, 0.03, 0.03, 0.0);
            }
        }

        // Lines the nine columns x = -4..4 along the station front. Each gets 1 + (int)((0.6 +
        // charge * 1.2) * 2) particles: 2 at charge 0 and 4 at full charge.
        if (session.ticksRemaining % 4 == 0) {
            float brightFactor = 0.6f + charge * 1.2f;
            int windowGlow = 1 + (int) (brightFactor * 2.0f);
            for (int x = -4; x <= 4; x++) {
                world.method_14199(class_2398.field_28479, stationCenter.method_10263() + x + 0.5,
                    stationCenter.method_10264() + 2.5,
                    stationCenter.method_10260() + STATION_RADIUS + 0.8,
                    windowGlow, 0.10, 0.06, 0.10, 0.0);
            }

            world.method_14199(class_2398.field_11207,
                stationCenter.method_10263() + 0.5,
                stationCenter.method_10264() + 2.6,
                stationCenter.method_10260() + STATION_RADIUS + 1.3,
                8, 0.90, 0.25, 0.80, 0.01);
        }

        // Runs only in the last stretch of the countdown, where charge > 0.8 means fewer than 16
        // ticks remain, and then every 6 ticks.
        if (charge > 0.8f && session.ticksRemaining % 6 == 0) {
            world.method_14199(class_2398.field_17909,
                cannonX,
                cannonY + 0.2,
                cannonZ,
                1,
                0.0, 0.0, 0.0,
                0.0);
        }
        
        // Switches to SILENCE with 20 ticks and an empty bar. The next handler only waits out that
        // gap and draws nothing.
        if (session.ticksRemaining <= 0) {
            session.phase = LaserPhase.SILENCE;
            session.ticksRemaining = SILENCE_TICKS;
            session.bossBar.method_5413(class_2561.method_43470("§4§l☢ FIRING ☢"));
            session.bossBar.method_5408(0.0f);
        }
    }
    
    /**
     * Waits out the pause and at 0 switches to FIRING for 30 ticks. It plays the firing sounds
     * once at the player, flashes an action-bar message, and refills the bar in color field_5786.
     */
    private static void handleSilence(class_3222 player, LaserSession session) {
        // Has no work on the other ticks: the pause is only the counter running down.
        if (session.ticksRemaining <= 0) {
            session.phase = LaserPhase.FIRING;
            session.ticksRemaining = FIRING_TICKS;
            
            class_3218 world = player.method_51469();
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                OrbitalKey.ORBITAL_LASER_FIRE_SOUND, class_3419.field_15256, 2.2f, 0.8f);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14865, class_3419.field_15256, 1.5f, 0.6f);
                
            player.method_7353(class_2561.method_43470("§f§l§k|||§r §f§lFIRING §f§l§k|||"), true);
            session.bossBar.method_5413(class_2561.method_43470("§f§l★ LASER FIRING ★"));
            session.bossBar.method_5416(class_1259.class_1260.field_5786);
            session.bossBar.method_5408(1.0f);
        }
    }
    
    /**
     * Draws the beam from the cannon to the target, adds flares at both ends, and at the end of
     * the phase moves to IMPACT_DELAY with the impact sounds at the target.
     */
    private static void handleFiring(class_3222 player, LaserSession session) {
        class_3218 world = player.method_51469();
        // Both lookups fall back to the player's block. With neither stored, the beam runs from
        // the player's cannon offset back toward the player.
        class_2338 stationCenter = stationCenters.getOrDefault(player.method_5667(), player.method_24515());
        // Aims at the center of the target block, one block above it.
        class_2338 targetPos = targetPositions.getOrDefault(player.method_5667(), player.method_24515());
        
        double startX = stationCenter.method_10263() + 0.5;
        double startY = stationCenter.method_10264() + 2.5;
        double startZ = stationCenter.method_10260() + STATION_RADIUS + 3.2;
        double endX = targetPos.method_10263() + 0.5;
        double endY = targetPos.method_10264() + 1.0;
        double endZ = targetPos.method_10260() + 0.5;
        
        // Samples 41 evenly spaced points along the straight segment from start to end. Every
        // sixth point (i = 0, 6, ..., 36) adds a field_17909 particle.
        if (session.ticksRemaining % 2 == 0) {
            int segments = 40;
            for (int i = 0; i <= segments; i++) {
                double t = (double) i / segments;
                double px = startX + (endX - startX) * t;
                double py = startY + (endY - startY) * t;
                double pz = startZ + (endZ - startZ) * t;

                world.method_14199(class_2398.field_11207,
                    px, py, pz,
                    2,
                    0.03, 0.03, 0.03,
                    0.0);

                world.method_14199(class_2398.field_28479,
                    px, py, pz,
                    1,
                    0.02, 0.02, 0.02,
                    0.0);

                if (i % 6 == 0) {
                    world.method_14199(class_2398.field_17909,
                        px, py, pz,
                        1,
                        0.0, 0.0, 0.0,
                        0.0);
                }
            }
        }

        // Scatters 18 extra particles at random fractions t in [0, 1) along the same segment, so
        // the beam shimmers instead of repeating the same points.
        if (session.ticksRemaining % 3 == 0) {
            for (int i = 0; i < 18; i++) {
                double t = world.field_9229.method_43058();
                double px = startX + (endX - startX) * t;
                double py = startY + (endY - startY) * t;
                double pz = startZ + (endZ - startZ) * t;
                world.method_14199(class_2398.field_28479,
                    px, py, pz,
                    1,
                    0.06, 0.06, 0.06,
                    0.0);
            }
        }
        
        if (session.ticksRemaining % 8 == 0) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                OrbitalKey.ORBITAL_LASER_FIRE_SOUND, class_3419.field_15256, 0.8f, 1.1f);
        }
        
        if (session.ticksRemaining % 4 == 0) {
            world.method_14199(class_2398.field_28479,
                endX,
                endY + 1,
                endZ,
                12,
                1.2, 0.4, 1.2,
                0.0);
        }

        if (session.ticksRemaining % 4 == 0) {
            world.method_14199(class_2398.field_17909,
                endX,
                endY + 20,
                endZ,
                1,
                0.0, 0.0, 0.0,
                0.0);

            world.method_14199(class_2398.field_28479,
                endX,
                endY + 10,
                endZ,
                6,
                4.0, 1.5, 4.0,
                0.0);
        }

        if (session.ticksRemaining % 4 == 0) {
            for (int i = 0; i < 10; i++) {
                double angle = 2 * Math.PI * (i / 10.0);
                // Expands with elapsed firing time: at 28 ticks left r = 6 + 2 * 0.4 = 6.8, and at
                // 0 ticks r = 18.
                double r = 6.0 + (FIRING_TICKS - session.ticksRemaining) * 0.4;
                double px = stationCenter.method_10263() + Math.cos(angle) * r + 0.5;
                double pz = stationCenter.method_10260() + Math.sin(angle) * r + 0.5;

                world.method_14199(class_2398.field_28479,
                    px, stationCenter.method_10264() + 2.6, pz,
                    1,
                    0.07, 0.07, 0.07,
                    0.0);

                world.method_14199(class_2398.field_11207,
                    px, stationCenter.method_10264() + 2.7, pz,
                    1,
                    0.10, 0.10, 0.10,
                    0.0);

                world.method_14199(class_2398.field_11204,
                    px, stationCenter.method_10264() + 2.4, pz,
                    1,
                    0.10, 0.04, 0.10,
                    0.0);
            }
        }
        
        // Ends the beam. The counter is reloaded with 100 ticks, and the two impact sounds play at
        // the target, not at the player.
        if (session.ticksRemaining <= 0) {
            session.phase = LaserPhase.IMPACT_DELAY;
            session.ticksRemaining = IMPACT_DELAY_TICKS;
            session.bossBar.method_5413(class_2561.method_43470("§6§l✹ IMPACT ✹"));
            session.bossBar.method_5416(class_1259.class_1260.field_5782);
            player.method_7353(class_2561.method_43470("§6§l[IMPACT DETECTED] §eBeam has reached the surface..."), false);
            world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                class_3417.field_14803, class_3419.field_15256, 3.0f, 0.2f);
            world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                OrbitalKey.ORBITAL_NUKE_SOUND, class_3419.field_15256, 3.5f, 0.8f);
        }
    }
    
    /**
     * Builds anticipation at the target while the bar fills, then at 0 switches to DESTRUCTION
     * with 200 ticks and a reset radius.
     */
    private static void handleImpactDelay(class_3222 player, LaserSession session) {
        // Counts up from 0.01 toward 1. For example, 50 ticks left gives 0.5, which the ring radii
        // below scale with.
        float progress = 1.0f - (float) session.ticksRemaining / IMPACT_DELAY_TICKS;
        session.bossBar.method_5408(progress);
        
        class_3218 world = player.method_51469();
        class_2338 targetPos = targetPositions.getOrDefault(player.method_5667(), player.method_24515());
        
        if (session.ticksRemaining % 5 == 0) {
            world.method_14199(class_2398.field_11239,
                targetPos.method_10263() + 0.5,
                targetPos.method_10264() + 1,
                targetPos.method_10260() + 0.5,
                24,
                3.0, 1.0, 3.0,
                0.1);

            world.method_14199(class_2398.field_11240,
                targetPos.method_10263() + 0.5,
                targetPos.method_10264() + 2,
                targetPos.method_10260() + 0.5,
                36,
                5.0, 2.0, 5.0,
                0.05);

            world.method_14199(class_2398.field_17430,
                targetPos.method_10263() + 0.5,
                targetPos.method_10264() + 3,
                targetPos.method_10260() + 0.5,
                18,
                3.0, 1.0, 3.0,
                0.02);

            world.method_14199(class_2398.field_17909,
                targetPos.method_10263() + 0.5,
                targetPos.method_10264() + 4,
                targetPos.method_10260() + 0.5,
                1,
                0.0, 0.0, 0.0,
                0.0);
        }

        // Grows a 20-point ring around the target from radius 6 to 10 as progress goes from 0 to
        // 1.
        if (session.ticksRemaining % 10 == 0) {
            for (int i = 0; i < 20; i++) {
                double angle = 2 * Math.PI * (i / 20.0);
                double r = 6.0 + progress * 4.0;
                double px = targetPos.method_10263() + Math.cos(angle) * r + 0.5;
                double pz = targetPos.method_10260() + Math.sin(angle) * r + 0.5;

                world.method_14199(class_2398.field_11240,
                    px, targetPos.method_10264() + 0.2, pz,
                    1,
                    0.1, 0.1, 0.1,
                    0.0);

                world.method_14199(class_2398.field_11251,
                    px, targetPos.method_10264() + 0.6, pz,
                    1,
                    0.1, 0.1, 0.1,
                    0.0);
            }
        }

        // Looks up the station center only here, every 12 ticks, for a 12-point ring around the
        // station that widens from 5 to 15 blocks.
        if (session.ticksRemaining % 12 == 0) {
            class_2338 stationCenter = stationCenters.getOrDefault(player.method_5667(), player.method_24515());
            double ring = 5.0 + progress * 10.0;
            for (int i = 0; i < 12; i++) {
                double angle = 2 * Math.PI * (i / 12.0);
                double px = stationCenter.method_10263() + Math.cos(angle) * ring + 0.5;
                double pz = stationCenter.method_10260() + Math.sin(angle) * ring + 0.5;
                world.method_14199(class_2398.field_28479,
                    px, stationCenter.method_10264() + 2.7, pz,
                    1,
                    0.05, 0.05, 0.05,
                    0.0);
                world.method_14199(class_2398.field_11204,
                    px, stationCenter.method_10264() + 2.5, pz,
                    1,
                    0.08, 0.04, 0.08,
                    0.0);
            }
        }
        
        if (session.ticksRemaining % 20 == 0) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14671, class_3419.field_15256, 0.5f, 0.3f);
        }
        
        // Zeroes currentDestructionRadius before DESTRUCTION, so the first ring destroyed starts
        // at the target center.
        if (session.ticksRemaining <= 0) {
            session.phase = LaserPhase.DESTRUCTION;
            session.ticksRemaining = DESTRUCTION_DURATION_TICKS;
            session.currentDestructionRadius = 0;
            session.bossBar.method_5413(class_2561.method_43470("§4§l☠ SHOCKWAVE ☠"));
            session.bossBar.method_5416(class_1259.class_1260.field_5784);
            player.method_7353(class_2561.method_43470("§4§l[CRITICAL] §cShockwave expanding... Surface being vaporized!"), false);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15236, class_3419.field_15256, 2.0f, 0.1f);
        }
    }
    
    /**
     * Runs the shockwave. On the first call it fires a burst and checks eligibility, then widens
     * the destroyed radius with progress, pushes entities near the new edge, and at 0 picks
     * BLACK_HOLE or COMPLETE.
     */
    private static void handleDestruction(class_3222 player, LaserSession session) {
        class_3218 world = player.method_51469();
        class_2338 targetPos = targetPositions.getOrDefault(player.method_5667(), player.method_24515());

        // Fires once per session. Because it runs before any ring is destroyed, isGrassTarget sees
        // the target blocks as they were before the blast.
        if (!session.nukeStarted) {
            session.nukeStarted = true;
            // On this first call, progress is 1 - 199/200 = 0.005, so the radius is (int)(0.25) =
            // 0 and no blocks are removed until later ticks.
            session.blackHoleEligible = isGrassTarget(world, targetPos);
            world.method_14199(class_2398.field_17909,
                targetPos.method_10263() + 0.5,
                targetPos.method_10264() + 2,
                targetPos.method_10260() + 0.5,
                1, 0.0, 0.0, 0.0, 0.0);

            world.method_14199(class_2398.field_11221,
                targetPos.method_10263() + 0.5,
                targetPos.method_10264() + 3,
                targetPos.method_10260() + 0.5,
                6, 3.5, 1.5, 3.5, 0.0);

            world.method_14199(class_2398.field_11204,
                targetPos.method_10263() + 0.5,
                targetPos.method_10264() + 2,
                targetPos.method_10260() + 0.5,
                60, 3.5, 1.5, 3.5, 0.1);

            world.method_14199(class_2398.field_11207,
                targetPos.method_10263() + 0.5,
                targetPos.method_10264() + 6,
                targetPos.method_10260() + 0.5,
                60, 3.5, 4.0, 3.5, 0.03);

            world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                OrbitalKey.ORBITAL_NUKE_SOUND, class_3419.field_15256, 4.0f, 0.8f);
            world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                class_3417.field_15152, class_3419.field_15256, 4.0f, 0.5f);
            world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                class_3417.field_14803, class_3419.field_15256, 3.0f, 0.2f);
        }

        // Goes from 0 at the start to 1 when the counter hits 0, and maxRadiusThisTick scales it
        // to 0..50 blocks. For example, 100 ticks left gives (int)(50 * 0.5) = 25.
        float progress = 1.0f - (float) session.ticksRemaining / DESTRUCTION_DURATION_TICKS;
        session.bossBar.method_5408(progress);

        // Shockwave radius grows with progress
        int maxRadiusThisTick = (int) (DESTRUCTION_RADIUS * progress);
        // The base radius of the decorative rings, not of the block destruction.
        int nukeBaseRadius = 10;

        // Draws 24 points on a ring whose radius grows from 10 to 16 blocks with progress,
        // independent of the actual destroyed radius.
        if (session.ticksRemaining % 6 == 0) {
            for (int i = 0; i < 24; i++) {
                double angle = 2 * Math.PI * (i / 24.0);
                double r = nukeBaseRadius + progress * 6.0;
                double px = targetPos.method_10263() + Math.cos(angle) * r;
                double pz = targetPos.method_10260() + Math.sin(angle) * r;

                world.method_14199(class_2398.field_11240,
                    px, targetPos.method_10264() + 0.4, pz,
                    2, 0.2, 0.2, 0.2, 0.01);

                world.method_14199(class_2398.field_11251,
                    px, targetPos.method_10264() + 1.2, pz,
                    2, 0.2, 0.2, 0.2, 0.01);

                world.method_14199(class_2398.field_11204,
                    px, targetPos.method_10264() + 0.8, pz,
                    1, 0.2, 0.2, 0.2, 0.01);
            }
        }

        // Draws a wider 18-point ring from 14 to 22 blocks, with particles stacked at 4, 6 and 8
        // blocks above the target.
        if (session.ticksRemaining % 10 == 0) {
            for (int i = 0; i < 18; i++) {
                double angle = 2 * Math.PI * (i / 18.0);
                double r = nukeBaseRadius + 4.0 + progress * 8.0;
                double px = targetPos.method_10263() + Math.cos(angle) * r;
                double pz = targetPos.method_10260() + Math.sin(angle) * r;

                world.method_14199(class_2398.field_11237,
                    px, targetPos.method_10264() + 4.0, pz,
                    1, 0.6, 0.8, 0.6, 0.02);

                world.method_14199(class_2398.field_17430,
                    px, targetPos.method_10264() + 6.0, pz,
                    1, 0.6, 1.2, 0.6, 0.02);

                world.method_14199(class_2398.field_22247,
                    px, targetPos.method_10264() + 8.0, pz,
                    1, 0.6, 1.0, 0.6, 0.01);
            }
        }

        // Places three random points within ±3 blocks of the target center every 8 ticks.
        if (session.ticksRemaining % 8 == 0) {
            for (int i = 0; i < 3; i++) {
                double px = targetPos.method_10263() + (world.field_9229.method_43058() - 0.5) * 6.0;
                double pz = targetPos.method_10260() + (world.field_9229.method_43058() - 0.5) * 6.0;
                world.method_14199(class_2398.field_11236,
                    px, targetPos.method_10264() + 1.5, pz,
                    1, 0.2, 0.2, 0.2, 0.0);
                world.method_14199(class_2398.field_11240,
                    px, targetPos.method_10264() + 1.5, pz,
                    6, 0.4, 0.6, 0.4, 0.02);
            }
        }
        // Destroy a new ring whenever the radius grows
        if (maxRadiusThisTick > session.currentDestructionRadius) {
            // Remembers the previous edge before updating it, so destroyRing clears only the new
            // band between old and new radius. For example, going from 25 to 26 clears columns
            // with 25 ≤ distance ≤ 26.
            int prevRadius = session.currentDestructionRadius;
            session.currentDestructionRadius = maxRadiusThisTick;
            
            // Destroy blocks in a ring
            destroyRing(world, targetPos, prevRadius, maxRadiusThisTick);
            
            // Visual destruction effects
            for (int i = 0; i < 36; i++) {
                // Picks 36 random angles on the new edge using Math.random, not the world's random
                // source used elsewhere in this class.
                double angle = Math.random() * 2 * Math.PI;
                double r = maxRadiusThisTick;
                double px = targetPos.method_10263() + Math.cos(angle) * r;
                double pz = targetPos.method_10260() + Math.sin(angle) * r;
                
                world.method_14199(class_2398.field_11236,
                    px, targetPos.method_10264() + 1, pz,
                    2, 0.6, 0.6, 0.6, 0.0);

                world.method_14199(class_2398.field_11237,
                    px, targetPos.method_10264() + 2, pz,
                    6, 1.8, 1.8, 1.8, 0.02);

                world.method_14199(class_2398.field_11240,
                    px, targetPos.method_10264() + 1, pz,
                    6, 0.9, 0.7, 0.9, 0.02);

                world.method_14199(class_2398.field_11239,
                    px, targetPos.method_10264() + 1, pz,
                    4, 0.5, 0.3, 0.5, 0.02);

                world.method_14199(class_2398.field_22246,
                    px, targetPos.method_10264() + 1.2, pz,
                    2, 0.6, 0.6, 0.6, 0.01);

                world.method_14199(class_2398.field_11248,
                    px, targetPos.method_10264() + 3, pz,
                    1, 0.4, 0.6, 0.4, 0.0);

                world.method_14199(class_2398.field_22247,
                    px, targetPos.method_10264() + 3.5, pz,
                    2, 0.8, 0.8, 0.8, 0.01);
            }

            // Adds a regular 40-point outline of the new edge on top of the random bursts.
            for (int i = 0; i < 40; i++) {
                double angle = 2 * Math.PI * (i / 40.0);
                double r = maxRadiusThisTick;
                double px = targetPos.method_10263() + Math.cos(angle) * r;
                double pz = targetPos.method_10260() + Math.sin(angle) * r;
                world.method_14199(class_2398.field_11204,
                    px, targetPos.method_10264() + 1.0, pz,
                    1, 0.1, 0.05, 0.1, 0.02);
                world.method_14199(class_2398.field_11207,
                    px, targetPos.method_10264() + 2.0, pz,
                    1, 0.08, 0.08, 0.08, 0.0);
            }

            // Push entities outward
            class_238 shockwaveBox = new class_238(
                targetPos.method_10263() - maxRadiusThisTick - 2, targetPos.method_10264() - 4, targetPos.method_10260() - maxRadiusThisTick - 2,
                targetPos.method_10263() + maxRadiusThisTick + 2, targetPos.method_10264() + 6, targetPos.method_10260() + maxRadiusThisTick + 2
            );
            // Collects entities in a box reaching 2 blocks past the new radius and from 4 below to
            // 6 above the target Y. Entities farther in than the edge are included too.
            List<class_1297> entities = world.method_8335(null, shockwaveBox);
            class_243 center = new class_243(targetPos.method_10263() + 0.5, targetPos.method_10264() + 1.0, targetPos.method_10260() + 0.5);
            
            for (class_1297 entity : entities) {
                // Points from the blast center, one block above the target, out to the entity, so
                // the push goes outward.
                class_243 dir = entity.method_19538().method_1020(center);
                // Skips entities within 0.1 blocks of the center, since the direction there is too
                // short to normalize reliably.
                if (dir.method_1027() > 0.01) {
                    // Pushes harder as the wave grows: 0.35 + r * 0.01, which is 0.35 at radius 0
                    // and 0.85 at radius 50. The vertical lift below is a fixed 0.2.
                    class_243 push = dir.method_1029().method_1021(0.35 + maxRadiusThisTick * 0.01);
                    entity.method_5762(push.field_1352, 0.2, push.field_1350);
                    entity.field_6037 = true;
                }
            }
        }
        
        // Periodic sounds
        if (session.ticksRemaining % 10 == 0) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15236, class_3419.field_15256, 
                1.0f, 0.5f + (float)Math.random() * 0.5f);
        }

        if (session.ticksRemaining % 30 == 0) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14671, class_3419.field_15256, 0.6f, 0.4f);
        }

        if (session.ticksRemaining % 40 == 0) {
            world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                class_3417.field_15152, class_3419.field_15256, 2.2f, 0.7f);
        }

        // Draws 16 points just outside the current edge (radius + 2) every 20 ticks, so the front
        // is marked even on ticks when the radius did not change.
        if (session.ticksRemaining % 20 == 0) {
            for (int i = 0; i < 16; i++) {
                double angle = 2 * Math.PI * (i / 16.0);
                double r = maxRadiusThisTick + 2;
                double px = targetPos.method_10263() + Math.cos(angle) * r;
                double pz = targetPos.method_10260() + Math.sin(angle) * r;
                world.method_14199(class_2398.field_11205,
                    px, targetPos.method_10264() + 3, pz,
                    8, 0.8, 0.8, 0.8, 0.12);
                world.method_14199(class_2398.field_11204,
                    px, targetPos.method_10264() + 1, pz,
                    2, 0.3, 0.1, 0.3, 0.02);
            }
        }
        
        // At the end of the phase, the counter is only reloaded for BLACK_HOLE. The COMPLETE
        // branch leaves it at 0, and tick removes the session on the next call.
        if (session.ticksRemaining <= 0) {
            // Follows the one-time check from the first DESTRUCTION tick. A target not on or above
            // field_10219 goes straight to COMPLETE.
            if (session.blackHoleEligible) {
                session.phase = LaserPhase.BLACK_HOLE;
                session.ticksRemaining = BLACK_HOLE_TICKS;
                session.blackHoleRadius = 1.2f;
                session.blackHoleExploded = false;
                session.bossBar.method_5413(class_2561.method_43470("§5§l✶ SINGULARITY ✶"));
                session.bossBar.method_5416(class_1259.class_1260.field_5783);
                world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                    class_3417.field_14792, class_3419.field_15256, 1.6f, 0.5f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14967, class_3419.field_15256, 0.6f, 0.4f);
            } else {
                session.phase = LaserPhase.COMPLETE;
                
                // Final crater effect
                world.method_14199(class_2398.field_11221,
                    targetPos.method_10263(),
                    targetPos.method_10264() + 5,
                    targetPos.method_10260(),
                    10,
                    10.0, 5.0, 10.0,
                    0.0);
            }
        }
    }
    
    /**
     * Clears every column whose horizontal distance d from the center satisfies innerRadius ≤ d ≤
     * outerRadius, from 8 below to 15 above the center Y. It then may resurface the bottom layer
     * near the outer edge.
     */
    private static void destroyRing(class_3218 world, class_2338 center, int innerRadius, int outerRadius) {
        int cy = center.method_10264();
        int depthDown = 8;
        // Gives a 24-block-tall slab: Y from cy - 8 to cy + 15 inclusive.
        int heightUp = 15;
        
        // Scans the full square of side 2r + 1 and filters by circle distance. At r = 50 that is
        // 101 * 101 = 10201 columns, most rejected by the ring test.
        for (int x = -outerRadius; x <= outerRadius; x++) {
            for (int z = -outerRadius; z <= outerRadius; z++) {
                double dist = Math.sqrt(x * x + z * z);
                
                // Includes both bounds, so consecutive calls overlap on the shared radius. The
                // first call with inner 0 also covers the center column.
                if (dist >= innerRadius && dist <= outerRadius) {
                    for (int y = -depthDown; y <= heightUp; y++) {
                        class_2338 pos = new class_2338(
                            center.method_10263() + x,
                            cy + y,
                            center.method_10260() + z
                        );
                        
                        class_2680 state = world.method_8320(pos);
                        // Leaves air alone and never touches field_9987. Everything else becomes
                        // field_10124 through method_8652 with flag value 3.
                        if (!state.method_26215() && state.method_26204() != class_2246.field_9987) {
                            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                        }
                    }
                    
                    // Occasionally replace the crater floor near the outer edge
                    if (dist >= outerRadius - 2) {
                        // Works on the lowest cleared layer (cy - 8) for columns within 2 blocks
                        // of the outer edge. That layer was just cleared by the loop above.
                        class_2338 groundPos = new class_2338(center.method_10263() + x, cy - depthDown, center.method_10260() + z);
                        // Draws two independent random numbers: 30% of columns get field_10092,
                        // and 20% of the other 70% get field_10164. That is 14% overall, and the
                        // remaining 56% stay as the loop left them.
                        if (Math.random() < 0.3) {
                            world.method_8501(groundPos, class_2246.field_10092.method_9564());
                        } else if (Math.random() < 0.2) {
                            world.method_8501(groundPos, class_2246.field_10164.method_9564());
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the singularity for 600 ticks. It grows a radius, draws rings, a disk and a sphere
     * shell, pulls and damages nearby entities, and clears a cylinder of blocks, then ends in one
     * explosion and COMPLETE.
     */
    private static void handleBlackHole(class_3222 player, LaserSession session) {
        class_3218 world = player.method_51469();
        class_2338 targetPos = targetPositions.getOrDefault(player.method_5667(), player.method_24515());

        // Grows from about 0 to 1 over the 600 ticks. For example, 300 ticks left gives 0.5.
        float progress = 1.0f - (float) session.ticksRemaining / BLACK_HOLE_TICKS;
        session.bossBar.method_5408(progress);
        // Overrides the 1.2 set on entry, so the radius runs from just above 3 to 27. At progress
        // 0.5 it is 15.
        session.blackHoleRadius = 3.0f + progress * 24.0f;

        double centerX = targetPos.method_10263() + 0.5;
        double centerY = targetPos.method_10264() + 1.0;
        double centerZ = targetPos.method_10260() + 0.5;
        // Turns elapsed ticks into an angle offset of 0.15 rad per tick. The ring rotates by
        // +timeSpin, and the disk rotates the other way at 0.7 of that rate.
        double timeSpin = (BLACK_HOLE_TICKS - session.ticksRemaining) * 0.15;

        // The point counts scale with radius. At radius 15 the ring has 40 + 105 = 145 points and
        // the disk 36 + 75 = 111, drawn every third tick.
        if (session.ticksRemaining % 3 == 0) {
            int ringCount = 40 + (int) (session.blackHoleRadius * 7.0f);
            for (int i = 0; i < ringCount; i++) {
                double angle = 2 * Math.PI * ((double) i / ringCount) + timeSpin;
                // Jitters each ring point by up to ±0.35 blocks, so the edge looks ragged rather
                // than a perfect circle.
                double r = session.blackHoleRadius + (world.field_9229.method_43058() - 0.5) * 0.7;
                double px = centerX + Math.cos(angle) * r;
                double pz = centerZ + Math.sin(angle) * r;

                world.method_14199(class_2398.field_11251,
                    px, centerY + world.field_9229.method_43058() * 1.4, pz,
                    1, 0.02, 0.02, 0.02, 0.0);

                world.method_14199(class_2398.field_11214,
                    px, centerY + 0.3 + world.field_9229.method_43058() * 1.8, pz,
                    1, 0.02, 0.02, 0.02, 0.0);

                world.method_14199(class_2398.field_11249,
                    px, centerY + 0.6 + world.field_9229.method_43058() * 1.6, pz,
                    1, 0.02, 0.02, 0.02, 0.0);
            }

            // Places the disk 1.35 times the hole radius, just outside the ring. For example,
            // radius 15 gives 20.25.
            int diskCount = 36 + (int) (session.blackHoleRadius * 5.0f);
            double diskRadius = session.blackHoleRadius * 1.35;
            for (int i = 0; i < diskCount; i++) {
                double angle = 2 * Math.PI * ((double) i / diskCount) - timeSpin * 0.7;
                double px = centerX + Math.cos(angle) * diskRadius;
                double pz = centerZ + Math.sin(angle) * diskRadius;

                world.method_14199(class_2398.field_22247,
                    px, centerY + 0.1, pz,
                    1, 0.02, 0.02, 0.02, 0.0);

                world.method_14199(class_2398.field_22246,
                    px, centerY + 0.2, pz,
                    1, 0.01, 0.01, 0.01, 0.0);
            }

            world.method_14199(class_2398.field_17430,
                centerX,
                centerY + 2.8,
                centerZ,
                14,
                session.blackHoleRadius * 0.8,
                1.0,
                session.blackHoleRadius * 0.8,
                0.01);

            world.method_14199(class_2398.field_11237,
                centerX,
                centerY + 1.0,
                centerZ,
                8,
                session.blackHoleRadius * 0.3,
                0.45,
                session.blackHoleRadius * 0.3,
                0.01);
        }

        // Scatters 20 points every 8 ticks over a square 3.2 times the radius across, centered on
        // the hole.
        if (session.ticksRemaining % 8 == 0) {
            for (int i = 0; i < 20; i++) {
                double px = centerX + (world.field_9229.method_43058() - 0.5) * session.blackHoleRadius * 3.2;
                double pz = centerZ + (world.field_9229.method_43058() - 0.5) * session.blackHoleRadius * 3.2;

                world.method_14199(class_2398.field_11207,
                    px, centerY + 1.3, pz,
                    1, 0.05, 0.05, 0.05, 0.0);

                world.method_14199(class_2398.field_28479,
                    px, centerY + 1.3, pz,
                    1, 0.08, 0.08, 0.08, 0.0);
            }
        }

        if (session.ticksRemaining % 2 == 0) {
            // Random points on a sphere shell around the center
            int sphereCount = 120 + (int) (session.blackHoleRadius * 12.0f);
            // Takes 120 + 12r points, so 300 at radius 15, with each point's radius jittered by
            // ±0.1.
            for (int i = 0; i < sphereCount; i++) {
                double u = world.field_9229.method_43058();
                double v = world.field_9229.method_43058();
                double theta = 2.0 * Math.PI * u;
                // Uses an arccos of 2v - 1 rather than a uniform angle, which spreads the points
                // evenly over the sphere surface instead of bunching them at the poles.
                double phi = Math.acos(2.0 * v - 1.0);
                double r = session.blackHoleRadius + (world.field_9229.method_43058() - 0.5) * 0.2;

                double sx = centerX + r * Math.sin(phi) * Math.cos(theta);
                double sy = centerY + r * Math.cos(phi);
                double sz = centerZ + r * Math.sin(phi) * Math.sin(theta);

                world.method_14199(class_2398.field_11251,
                    sx, sy, sz,
                    1, 0.01, 0.01, 0.01, 0.0);
            }
        }

        if (session.ticksRemaining % 20 == 0) {
            world.method_43128(null, centerX, centerY, centerZ,
                class_3417.field_23116, class_3419.field_15256,
                1.0f, 0.35f + progress * 0.35f);
        }

        // Reaches 20 blocks beyond the hole radius horizontally, and from 12 below to 18 above the
        // center.
        double pullRadius = session.blackHoleRadius + 20.0;
        class_238 pullBox = new class_238(
            centerX - pullRadius, centerY - 12.0, centerZ - pullRadius,
            centerX + pullRadius, centerY + 18.0, centerZ + pullRadius
        );

        List<class_1297> entities = world.method_8335(null, pullBox);
        class_243 center = new class_243(centerX, centerY, centerZ);

        for (class_1297 entity : entities) {
            class_243 dir = center.method_1020(entity.method_19538());
            // Clamps distance to at least 1, so the 1.2 / dist term below stays at most 1.2 for
            // entities at the center.
            double dist = Math.max(1.0, dir.method_1033());
            // Pulls harder as the hole grows and as the entity gets closer. At radius 15 and
            // distance 10 the magnitude is 0.18 + 0.525 + 0.12 = 0.825.
            class_243 pull = dir.method_1029().method_1021(0.18 + session.blackHoleRadius * 0.035 + 1.2 / dist);
            // Scales the vertical part to 35%, so entities are dragged mostly sideways toward the
            // center.
            entity.method_5762(pull.field_1352, pull.field_1351 * 0.35, pull.field_1350);
            entity.field_6037 = true;

            // Deals 1000 damage through method_48829 on every tick to any entity closer than 70%
            // of the radius. At radius 15 that is within 10.5 blocks.
            if (dist < session.blackHoleRadius * 0.7) {
                entity.method_5643(world.method_48963().method_48829(), 1000.0f);
            }
        }

        // Clears a cylinder 15% wider than the hole, at least 4 blocks. At radius 15 that is
        // floor(17.25) = 17, from 6 below to 10 above the target.
        int ringRadius = Math.max(4, (int) Math.floor(session.blackHoleRadius * 1.15));
        // Repeats every 6 ticks, so blocks that re-enter the cylinder are cleared again with the
        // same field_9987 exception as destroyRing.
        if (session.ticksRemaining % 6 == 0) {
            for (int x = -ringRadius; x <= ringRadius; x++) {
                for (int z = -ringRadius; z <= ringRadius; z++) {
                    if (Math.sqrt(x * x + z * z) <= ringRadius) {
                        for (int y = -6; y <= 10; y++) {
                            class_2338 pos = targetPos.method_10069(x, y, z);
                            class_2680 state = world.method_8320(pos);
                            if (!state.method_26215() && state.method_26204() != class_2246.field_9987) {
                                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                            }
                        }
                    }
                }
            }
        }

        // blackHoleExploded and the COMPLETE phase together keep the finale from running twice,
        // because tick removes the session on the next call.
        if (session.ticksRemaining <= 0 && !session.blackHoleExploded) {
            session.blackHoleExploded = true;
            session.phase = LaserPhase.COMPLETE;

            // Keeps the finale's spread at least 12 blocks. At the normal end the radius is about
            // 27, so this floor only matters for a shorter hole.
            double finalRadius = Math.max(session.blackHoleRadius, 12.0);
            world.method_14199(class_2398.field_11221,
                centerX,
                centerY + 2.0,
                centerZ,
                20,
                finalRadius * 0.4,
                finalRadius * 0.2,
                finalRadius * 0.4,
                0.0);

            world.method_14199(class_2398.field_17909,
                centerX,
                centerY + 3.0,
                centerZ,
                1, 0.0, 0.0, 0.0, 0.0);

            world.method_14199(class_2398.field_11207,
                centerX,
                centerY + 3.0,
                centerZ,
                120,
                finalRadius * 0.35,
                finalRadius * 0.20,
                finalRadius * 0.35,
                0.2);

            world.method_14199(class_2398.field_11204,
                centerX,
                centerY + 2.0,
                centerZ,
                120,
                finalRadius * 0.45,
                finalRadius * 0.20,
                finalRadius * 0.45,
                0.12);

            world.method_43128(null, centerX, centerY, centerZ,
                class_3417.field_15152, class_3419.field_15256, 4.0f, 0.55f);
            world.method_43128(null, centerX, centerY, centerZ,
                class_3417.field_15136, class_3419.field_15256, 1.8f, 0.5f);
            // Calls method_8537 with 9.0f and false one block above the center after the block
            // clearing above, with no source entity.
            world.method_8537(null, centerX, centerY + 1.0, centerZ, 9.0f, false, class_1937.class_7867.field_40889);
        }
    }

    /**
     * Decides BLACK_HOLE eligibility by checking the block below the target first, then the target
     * block itself, against field_10219.
     */
    private static boolean isGrassTarget(class_3218 world, class_2338 targetPos) {
        class_2338 ground = targetPos.method_10074();
        class_2680 baseState = world.method_8320(ground);
        // A target stored from a block hit sits on the hit block, while the surface fallback in
        // storeTargetPosition may land above it, hence both checks.
        if (baseState.method_27852(class_2246.field_10219)) {
            return true;
        }
        return world.method_8320(targetPos).method_27852(class_2246.field_10219);
    }
    
    /**
     * Clears the boss bar of each active session through method_14094, then empties all three
     * maps, so no session, target or station carries over to another server start within the same
     * process.
     */
    public static void onServerStopped() {
        for (LaserSession session : activeSessions.values()) {
            session.bossBar.method_14094();
        }
        activeSessions.clear();
        targetPositions.clear();
        stationCenters.clear();
    }
}
