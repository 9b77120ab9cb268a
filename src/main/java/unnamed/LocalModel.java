package unnamed;

/** Handle of a loaded on-device speech recogniser; LocalModelLoader makes it. */
public final class LocalModel {
}
