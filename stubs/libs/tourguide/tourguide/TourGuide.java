// Stand-in for TourGuide (tourguide.tourguide, not served): only the type and its clean-up are used.
package tourguide.tourguide;

/**
 * A guide overlay over an activity. The app never starts one, so a guide has no overlay on screen and
 * {@link #cleanUp()} has nothing to remove.
 */
public class TourGuide {

    /**
     * Removes the guide's overlay from the screen.
     */
    public void cleanUp() {
    }
}
