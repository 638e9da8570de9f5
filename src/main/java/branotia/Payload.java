/*
 * Value object that pairs an auth action header and a token with either an error code body or a
 * text label, depending on the constructor. The field the chosen constructor skips stays null.
 */
package branotia;

public class Payload
{
    public AuthAction header;
    public ErrorCode body;
    public String token;
    public String label=null;

    public Payload(AuthAction header,ErrorCode body,String token)
    {
        this.header=header;
        this.body=body;
        this.token=token;
    }

    public Payload(AuthAction header,String label, String token)
    {
        this.header=header;
        this.label=label;
        this.token=token;
    }

    public AuthAction getHeader()
    {
        return header;
    }

    public ErrorCode getBody()
    {
        return(body);
    }

    public String getToken()
    {
        return(token);
    }

    public String getLabel() { return label; }
}
