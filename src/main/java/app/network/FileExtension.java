package app.network;

/**
 * Enum class to indicate file extension type
 */
public enum FileExtension
{
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileExtension(String extension)
    {
        this.extension = extension;
    }

    /**
     * Returns the suffix with its leading dot, so it can be appended to file names directly.
     */
    @Override
    public String toString()
    {
        return extension;
    }
}
