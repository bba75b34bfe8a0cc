package ads.mediation;

/** A request to the ad server for an ad's additional data. */
public class HttpRequest {
}
