package ads.mediation;

/** Settings shared by the ad kinds; each kind adds its own fields. */
public abstract class BaseSettings extends AdContent {
}
