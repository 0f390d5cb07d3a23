class TFreq implements Comparable //compareTo gets called automatically when the sort function is called
{
    public String term; //stores the term i.e. keyword
    public int freq; //stores the occurrence of each keyword.  
    
    /**
     * Orders by frequency ascending, so sorting puts rare terms first; equal frequencies compare
     * as 0 whatever the term.
     */
    public int compareTo(Object obj)
    {
        TFreq tempObject = (TFreq)obj;
        if (this.freq > tempObject.freq)
        {
            return 1;
        }
        else if (this.freq < tempObject.freq)
           {
               return -1;
           }       
        return 0;
    }    
}
