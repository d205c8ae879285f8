package unnamed;

/** One transfer of a picture or video into the album (see DeviceCache). */
public class TransferTask {
}
