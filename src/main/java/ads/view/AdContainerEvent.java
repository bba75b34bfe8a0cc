package ads.view;

/** Told about events of the container an ad engine shows its ad in. */
public interface AdContainerEvent {
}
