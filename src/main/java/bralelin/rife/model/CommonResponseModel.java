package bralelin.rife.model;

/**
 * A reply with status and message.
 */
public class CommonResponseModel extends BaseModel {
}
