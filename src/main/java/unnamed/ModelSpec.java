package unnamed;

/**
 * One downloadable model in the catalogue. archive names the model (and, without downloadUrl,
 * the sherpa-onnx release archive); fileName and downloadUrl are null for plain archives.
 */
public final class ModelSpec {
    public final String archive;
    public final String displayName;
    public final String fileName;
    public final String downloadUrl;
    public final String sha256;
    public final short sizeMb;
    public final boolean isLlm;
    public final boolean isSingleFile;

    public ModelSpec(String archive, String displayName, String fileName, String downloadUrl, String sha256,
                     short sizeMb, boolean isLlm, boolean isSingleFile) {
        this.archive = archive;
        this.displayName = displayName;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.sha256 = sha256;
        this.sizeMb = sizeMb;
        this.isLlm = isLlm;
        this.isSingleFile = isSingleFile;
    }
}
